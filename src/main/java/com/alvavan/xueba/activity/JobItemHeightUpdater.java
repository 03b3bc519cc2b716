package com.alvavan.xueba.activity;

import android.view.View;
import android.view.ViewGroup;

import com.alvavan.xueba.bean.task.Job;
import com.alvavan.xueba.bean.task.JobGroup;
import com.nineoldandroids.animation.ValueAnimator;

class JobItemHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final JobActivity activity;
    final View item;
    final ViewGroup.LayoutParams lp;
    final int originalHeight;
    final int position;

    JobItemHeightUpdater(JobActivity activity, View item, ViewGroup.LayoutParams lp, int originalHeight, int position) {
        this.activity = activity;
        this.item = item;
        this.lp = lp;
        this.originalHeight = originalHeight;
        this.position = position;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        lp.height = (Integer) animation.getAnimatedValue();
        item.setLayoutParams(lp);
        // At the last frame the job at the row's position leaves its group.
        if (animation.getAnimatedFraction() >= 1f) {
            Object row = activity.mAdapter.getItem(position);
            for (JobGroup group : activity.mJobGroups) {
                if (row instanceof Job && group.getJobs() != null && group.getJobs().remove(row)) {
                    break;
                }
            }
            // The row's view is reused by the list, so it gets its height back.
            lp.height = originalHeight;
        }
    }
}
