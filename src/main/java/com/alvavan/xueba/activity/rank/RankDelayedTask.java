package com.alvavan.xueba.activity.rank;

/**
 * Brings the user's own row into view once the list has been laid out.
 */
class RankDelayedTask implements Runnable {
    private final RankActivity activity;

    RankDelayedTask(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.lv.smoothScrollToPosition(activity.mPosition);
        }
    }
}
