/*
 * Handles the reply to a job group request for a JobFragment: the groups are stored on the
 * fragment, the list is rebuilt, and either the list or the no-jobs text is shown. A failure only
 * hides the loading view.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

import com.alvavan.xueba.bean.task.JobGroup;
import com.alvavan.xueba.bean.task.JobGroupList;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class JobGroupListHandler extends ResponseHandler<JobGroupList> {
    final JobFragment fragment;

    JobGroupListHandler(JobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JobGroupList data) {
        // A null list view means the fragment's views are gone, so the reply is dropped and
        // mJobGroups keeps its old value.
        if (fragment.lv == null) {
            return;
        }
        fragment.ll_load.setVisibility(View.GONE);
        ArrayList<JobGroup> groups = data == null ? null : data.getJobgroups();
        // A null reply and a null group list both become an empty list, so mJobGroups is never
        // null after a success; for example, a null reply leads to an empty list and the no-jobs
        // text.
        fragment.mJobGroups = groups == null ? new ArrayList<JobGroup>() : groups;
        // Groups are listed with null job lists replaced by empty ones, which refreshList needs.
        for (JobGroup group : fragment.mJobGroups) {
            if (group.getJobs() == null) {
                group.setJobs(new ArrayList<com.alvavan.xueba.bean.task.Job>());
            }
        }
        fragment.refreshList();
        // Emptiness is judged on groups, not jobs: one group with no jobs still shows the list.
        boolean empty = fragment.mJobGroups.isEmpty();
        fragment.lv.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.tv_no_jobs.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure() {
        // A failure leaves the list and the no-jobs text as they were.
        if (fragment.ll_load != null) {
            fragment.ll_load.setVisibility(View.GONE);
        }
    }
}
