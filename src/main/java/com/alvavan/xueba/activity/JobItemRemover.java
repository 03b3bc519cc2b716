/*
 * Animation end listener for a removed job row: it restores the row's alpha, translation and
 * layout params, then refreshes the adapter.
 */
package com.alvavan.xueba.activity;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

class JobItemRemover extends AnimatorListenerAdapter {
    final JobActivity activity;
    final ViewGroup.LayoutParams lp;
    final View item;

    JobItemRemover(JobActivity activity, ViewGroup.LayoutParams lp, View item) {
        this.activity = activity;
        this.lp = lp;
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The slid-out row is put back in place and the list drops the removed job.
        ViewHelper.setAlpha(item, 1f);
        ViewHelper.setTranslationX(item, 0f);
        item.setLayoutParams(lp);
        // Notifying last means the list redraws with this view already reset.
        activity.mAdapter.notifyDataSetChanged();
    }
}
