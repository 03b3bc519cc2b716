/*
 * Closes the reset-password tip dialog, if one was created, and then finishes the ForgetActivity
 * reached through the callback.
 */
package com.alvavan.xueba.activity.user;

import android.view.View;

class TipDismissListener implements View.OnClickListener {
    final ResetPasswordCallback callback;

    TipDismissListener(ResetPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if(callback.activity.mTipDialog != null){
            callback.activity.mTipDialog.dismiss();
        }
        callback.activity.finish();
    }
}
