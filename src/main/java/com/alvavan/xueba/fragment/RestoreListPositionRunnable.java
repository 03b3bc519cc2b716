/*
 * Selects a stored row position in JobFragment's list when run, so the scroll can be deferred.
 */
package com.alvavan.xueba.fragment;

class RestoreListPositionRunnable implements Runnable {
    final JobFragment fragment;
    final int position;

    RestoreListPositionRunnable(JobFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // lv is null once the fragment is destroyed.
        if (fragment.lv != null) {
            fragment.lv.setSelection(position);
        }
    }
}
