/*
 * Lazy initializer for Ask4LeaveActivity's tip dialog: a TipDialog with centering turned off and
 * an upper positive button labelled 我再想想 that only closes it. LeaveConfirmCallback later adds the
 * confirm button and the content.
 */
package com.alvavan.xueba.activity.leave;

import com.alvavan.xueba.dialog.TipDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AskLeaveTipDialogFactory extends Lambda implements Function0 {
    final Ask4LeaveActivity activity;

    AskLeaveTipDialogFactory(Ask4LeaveActivity ask4LeaveActivity) {
        super(0);
        this.activity = ask4LeaveActivity;
    }

    public final TipDialog invoke() {
        TipDialog askLeaveTipDialog = new TipDialog(this.activity);
        askLeaveTipDialog.setCenter(false);
        askLeaveTipDialog.setPositiveUp("我再想想", new TipDialogDismissListener(askLeaveTipDialog));
        return askLeaveTipDialog;
    }
}
