/*
 * Click handler for the 我再想想 button built by NoTimeTipDialogFactory; it closes the dialog it was
 * given and does nothing else.
 */
package com.alvavan.xueba.activity.leave;

import android.view.View;

import com.alvavan.xueba.dialog.TipDialog;

final class NoTimeTipDismissListener implements View.OnClickListener {
    final TipDialog dialog;

    NoTimeTipDismissListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.close();
    }
}
