/*
 * Opens PointsActivity from PersonalFragment with the MyPoints reply under the extra MyPoints, and
 * onFinish passes event 0 to the host activity.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;

import com.alvavan.xueba.activity.point.PointsActivity;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class PersonalPointsHandler extends ResponseHandler<MyPoints> {
    final PersonalFragment fragment;

    PersonalPointsHandler(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, MyPoints data) {
        // The coins page opens with the balance just read.
        if (data != null) {
            fragment.startActivity(new Intent(fragment.activity, PointsActivity.class).putExtra("MyPoints", data));
        }
    }

    @Override
    public void onFinish() {
        // This runs apart from onSuccess, so event 0 is sent even when a null reply opened no
        // page.
        fragment.activity.onFragmentEvent(null, 0);
    }
}
