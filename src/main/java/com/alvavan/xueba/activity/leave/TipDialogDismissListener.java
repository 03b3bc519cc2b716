/*
 * Click handler for the 我再想想 button built by AskLeaveTipDialogFactory; it closes that tip dialog
 * and leaves Ask4LeaveActivity open.
 */
package com.alvavan.xueba.activity.leave;

import android.view.View;

import com.alvavan.xueba.dialog.TipDialog;

final class TipDialogDismissListener implements View.OnClickListener {
    final TipDialog dialog;

    TipDialogDismissListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.close();
    }
}
