package com.alvavan.xueba.fragment;

import android.view.View;

import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class PersonalJobsNumHandler extends ResponseHandler<String> {
    final PersonalFragment fragment;

    PersonalJobsNumHandler(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String data) {
        // The number of jobs new since the last look; any shows the tag here and on the tab.
        int count;
        try {
            count = Integer.parseInt(data.trim());
        } catch (RuntimeException e) {
            count = 0;
        }
        if (count > 0 && fragment.tv_jobs_tag != null) {
            fragment.tv_jobs_tag.setVisibility(View.VISIBLE);
            fragment.activity.onFragmentEvent(null, 6);
        }
    }
}
