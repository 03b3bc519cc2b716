package com.alvavan.xueba.activity.leave;

import android.content.Context;

import com.alvavan.xueba.dialog.LoadingDialog;

final class NoTimeProgressDialogFactory extends a.d.b.k implements a.d.a.a_2 {
    final NoTimeActivity activity;

    NoTimeProgressDialogFactory(NoTimeActivity noTimeActivity) {
        super(0);
        this.activity = noTimeActivity;
    }

    @Override
    public Object a() {
        return invoke();
    }

    /**
     * A new progress dialog bound to NoTimeActivity; nothing else is configured here.
     */
    public final LoadingDialog invoke() {
        return new LoadingDialog((Context) this.activity);
    }
}
