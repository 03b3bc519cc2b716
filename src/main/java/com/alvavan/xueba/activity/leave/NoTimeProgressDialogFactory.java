/*
 * Factory for NoTimeActivity's LoadingDialog; each invoke builds a new dialog bound to that
 * activity, so a caller that wants one shared dialog must keep the result.
 */
package com.alvavan.xueba.activity.leave;

import com.alvavan.xueba.dialog.LoadingDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoTimeProgressDialogFactory extends Lambda implements Function0 {
    final NoTimeActivity activity;

    NoTimeProgressDialogFactory(NoTimeActivity noTimeActivity) {
        super(0);
        this.activity = noTimeActivity;
    }

    public final LoadingDialog invoke() {
        return new LoadingDialog(this.activity);
    }
}
