/*
 * Click handler for the 我再想想 button from LeaveTipDialogFactory; it only closes the tip dialog it
 * was built with.
 */
package com.alvavan.xueba.activity.leave;

import android.view.View;

import com.alvavan.xueba.dialog.TipDialog;

final class DialogDismissListener implements View.OnClickListener {
    final TipDialog dialog;

    DialogDismissListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.close();
    }
}
