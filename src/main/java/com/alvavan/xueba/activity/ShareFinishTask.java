/*
 * Closes ShareActivity with a fade: it clears the isfinish flag, finishes the activity and applies
 * the alpha animations.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.R;

class ShareFinishTask implements Runnable {
    final ShareActivity activity;

    ShareFinishTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.isfinish = false;
        this.activity.finish();
        // This call has to come after finish to replace the default exit animation.
        this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
