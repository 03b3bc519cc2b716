/*
 * Builds, on each call, a cancellable bottom dialog that asks whether to leave the device test.
 * The dialog has a cancel button and a confirm button wired to ExitConfirmListener. invoke lets
 * the factory serve as a no-argument Kotlin function that returns the dialog.
 */
package com.alvavan.xueba.activity.rts.test;

import android.view.View;

import com.alvavan.xueba.dialog.BottomDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExitDialogFactory extends Lambda implements Function0 {
    final AudioOrNetTestActivity activity;

    ExitDialogFactory(AudioOrNetTestActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return buildExitDialog();
    }

    public final BottomDialog buildExitDialog() {
        return new BottomDialog(this.activity).setCancelable(true).setTitleAndTip("", "是否退出设备检测").setCancel().setPositiveUp("确定", (View.OnClickListener) new ExitConfirmListener(this));
    }
}
