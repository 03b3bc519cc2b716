/*
 * Runs on the UI thread after TimetableUpdateRunnable has rebuilt the item list. If the fragment's
 * RecyclerView and its adapter both exist, it calls c() on that adapter. Then, if the fragment's
 * activity implements ErrorView, it calls showEmpty on it.
 */
package com.alvavan.xueba.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.bl;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.contract.ErrorView;

final class TimetableRefreshRunnable implements Runnable {

    final TimetableUpdateRunnable task;

    TimetableRefreshRunnable(TimetableUpdateRunnable updataTask) {
        this.task = updataTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView rv = task.fragment.getRv();
        if (rv != null) {
            bl adapter = rv.c();
            if (adapter != null) {
                adapter.c();
            }
        }
        BaseActivity activity = TimetablesFragment.activityOf(task.fragment);
        // A null activity also fails the instanceof check, so errorView ends up null and showEmpty
        // is skipped.
        if (!(activity instanceof ErrorView)) {
            activity = null;
        }
        ErrorView errorView = (ErrorView) activity;
        if (errorView != null) {
            errorView.showEmpty();
        }
    }
}
