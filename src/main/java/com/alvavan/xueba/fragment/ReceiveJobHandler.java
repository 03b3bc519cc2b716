package com.alvavan.xueba.fragment;

import android.text.TextUtils;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.bean.task.Job;
import com.alvavan.xueba.bean.task.JobGroup;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ToastUtil;

import org.apache.http.Header;

class ReceiveJobHandler extends ResponseHandler<SimpleData> {
    final JobFragment fragment;
    final Job job;
    final int position;

    ReceiveJobHandler(JobFragment fragment, Job job, int position) {
        this.fragment = fragment;
        this.job = job;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData data) {
        // The claimed job leaves its group; the server's message, if any, is shown.
        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
            ToastUtil.show(data.getMsg());
        }
        for (JobGroup group : fragment.mJobGroups) {
            if (group.getJobs() != null && group.getJobs().remove(job)) {
                break;
            }
        }
    }

    @Override
    public void onFinish() {
        // The row was animated away when the claim was sent; the list is rebuilt either way, so a
        // failed claim brings the row back.
        if (fragment.lv != null) {
            fragment.refreshList();
        }
    }
}
