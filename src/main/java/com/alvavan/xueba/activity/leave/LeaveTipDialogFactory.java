package com.alvavan.xueba.activity.leave;

import android.content.Context;

import com.alvavan.xueba.dialog.TipDialog;

final class LeaveTipDialogFactory extends a.d.b.k implements a.d.a.a_2 {
    final LeaveDetailActivity activity;

    LeaveTipDialogFactory(LeaveDetailActivity leaveDetailActivity) {
        super(0);
        this.activity = leaveDetailActivity;
    }

    @Override
    public Object a() {
        return invoke();
    }

    /**
     * Content is not centered. The "我再想想" button only closes the dialog, so any confirming action
     * is left to the caller.
     */
    public final TipDialog invoke() {
        TipDialog leaveTipDialog = new TipDialog((Context) this.activity);
        leaveTipDialog.setCenter(false);
        leaveTipDialog.setPositiveUp("我再想想", new DialogDismissListener(leaveTipDialog));
        return leaveTipDialog;
    }
}
