/*
 * Passes the explanation lists from the server to the exercise fragment that is currently in
 * TopicDetailActivity's segment container, and dismisses the loading dialog when the request ends.
 * The reply, a list of lists, is handed over unchanged.
 */
package com.alvavan.xueba.activity.course;

import android.support.v4.app.Fragment;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.ExplainEntity;
import com.alvavan.xueba.fragment.ExerciseFragment;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class ExplainsHandler extends ResponseHandler<ArrayList<ArrayList<ExplainEntity>>> {
    final TopicDetailActivity activity;

    ExplainsHandler(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<ArrayList<ExplainEntity>> data) {
        // The explanation videos go to the exercise on show; its play button opens them.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_segment);
        // If the container holds another kind of fragment or none at all, instanceof is false and
        // the explanations are dropped.
        if (fragment instanceof ExerciseFragment) {
            ((ExerciseFragment) fragment).setExplains(data);
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
