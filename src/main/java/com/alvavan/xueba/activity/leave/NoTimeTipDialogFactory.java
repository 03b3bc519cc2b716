/*
 * Factory for NoTimeActivity's tip dialog: a TipDialog with centering off and an upper positive
 * 我再想想 button that only closes it. NoTimeActivity's other click handlers close the tip dialog
 * themselves before they act.
 */
package com.alvavan.xueba.activity.leave;

import com.alvavan.xueba.dialog.TipDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoTimeTipDialogFactory extends Lambda<TipDialog> implements Function0<TipDialog> {
    final NoTimeActivity activity;

    NoTimeTipDialogFactory(NoTimeActivity noTimeActivity) {
        super(0);
        this.activity = noTimeActivity;
    }

    public final TipDialog invoke() {
        TipDialog leaveTipDialog = new TipDialog(this.activity);
        leaveTipDialog.setCenter(false);
        leaveTipDialog.setPositiveUp("我再想想", new NoTimeTipDismissListener(leaveTipDialog));
        return leaveTipDialog;
    }
}
