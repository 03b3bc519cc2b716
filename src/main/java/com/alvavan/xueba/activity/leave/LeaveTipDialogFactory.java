/*
 * Factory for LeaveDetailActivity's tip dialog: each invoke builds a new TipDialog with centering
 * off and an upper positive 我再想想 button whose DialogDismissListener closes only that dialog
 * instance.
 */
package com.alvavan.xueba.activity.leave;

import com.alvavan.xueba.dialog.TipDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LeaveTipDialogFactory extends Lambda<TipDialog> implements Function0<TipDialog> {
    final LeaveDetailActivity activity;

    LeaveTipDialogFactory(LeaveDetailActivity leaveDetailActivity) {
        super(0);
        this.activity = leaveDetailActivity;
    }

    public final TipDialog invoke() {
        TipDialog leaveTipDialog = new TipDialog(this.activity);
        leaveTipDialog.setCenter(false);
        leaveTipDialog.setPositiveUp("我再想想", new DialogDismissListener(leaveTipDialog));
        return leaveTipDialog;
    }
}
