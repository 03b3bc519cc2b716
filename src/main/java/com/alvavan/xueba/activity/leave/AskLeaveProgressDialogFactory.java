/*
 * Lazy initializer for Ask4LeaveActivity's mDialog: it builds one LoadingDialog bound to that
 * activity on first access, and the activity reuses it for every later progress display.
 */
package com.alvavan.xueba.activity.leave;

import com.alvavan.xueba.dialog.LoadingDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AskLeaveProgressDialogFactory extends Lambda implements Function0 {
    final Ask4LeaveActivity activity;

    AskLeaveProgressDialogFactory(Ask4LeaveActivity ask4LeaveActivity) {
        super(0);
        this.activity = ask4LeaveActivity;
    }

    public final LoadingDialog invoke() {
        return new LoadingDialog(this.activity);
    }
}
