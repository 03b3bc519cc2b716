/*
 * Confirm handler for UpdateInfoActivity's mobile-data warning: it closes the warning dialog, then
 * starts the APK download.
 */
package com.alvavan.xueba.activity;

import android.view.View;

import com.alvavan.xueba.dialog.BottomDialog;

class UpdateConfirmListener implements View.OnClickListener {
    final UpdateInfoActivity activity;
    final BottomDialog dialog;

    UpdateConfirmListener(UpdateInfoActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the warning does not stay over the progress panel that
        // startDownload reveals.
        this.dialog.dismiss();
        this.activity.startDownload();
    }
}
