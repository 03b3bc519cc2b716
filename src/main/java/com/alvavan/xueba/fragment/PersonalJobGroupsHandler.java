/*
 * Handles the reply to a job group request from PersonalFragment: a non-null list opens
 * JobActivity with the list under the extra JobGroupList, and onFinish passes event 0 to the host
 * activity.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;

import com.alvavan.xueba.activity.JobActivity;
import com.alvavan.xueba.bean.task.JobGroupList;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class PersonalJobGroupsHandler extends ResponseHandler<JobGroupList> {
    final PersonalFragment fragment;

    PersonalJobGroupsHandler(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JobGroupList data) {
        // A null reply opens nothing, though onFinish still reports to the host.
        if (data != null) {
            fragment.startActivity(new Intent(fragment.activity, JobActivity.class).putExtra("JobGroupList", data));
        }
    }

    @Override
    public void onFinish() {
        fragment.activity.onFragmentEvent(null, 0);
    }
}
