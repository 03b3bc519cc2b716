/*
 * Success callback for the delayLeave request made by LeaveCancelClickListener. When the server
 * answers with a string, NoTimeActivity finishes with result code -1, which is Activity.RESULT_OK,
 * so its caller's onActivityResult sees success.
 */
package com.alvavan.xueba.activity.leave;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LeaveCancelCallback extends Lambda implements Function1 {
    final LeaveCancelClickListener cancelClickListener;

    LeaveCancelCallback(LeaveCancelClickListener leaveCancelClickListener) {
        super(1);
        this.cancelClickListener = leaveCancelClickListener;
    }

    @Override
    public Object invoke(Object obj) {
        onLeaveCancelled((String) obj);
        return Unit.INSTANCE;
    }

    public final void onLeaveCancelled(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        this.cancelClickListener.activity.setResult(-1);
        this.cancelClickListener.activity.finish();
    }
}
