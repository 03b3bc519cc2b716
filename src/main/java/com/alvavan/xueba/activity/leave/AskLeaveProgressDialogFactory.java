package com.alvavan.xueba.activity.leave;

import android.content.Context;

import com.alvavan.xueba.dialog.LoadingDialog;

final class AskLeaveProgressDialogFactory extends a.d.b.k implements a.d.a.a_2 {
    final Ask4LeaveActivity activity;

    AskLeaveProgressDialogFactory(Ask4LeaveActivity ask4LeaveActivity) {
        super(0);
        this.activity = ask4LeaveActivity;
    }

    @Override
    public Object a() {
        return invoke();
    }

    /**
     * A new progress dialog bound to Ask4LeaveActivity; nothing else is configured here.
     */
    public final LoadingDialog invoke() {
        return new LoadingDialog((Context) this.activity);
    }
}
