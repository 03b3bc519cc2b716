/*
 * Click handler for the exit dialog's confirm button. It reaches the test activity through the
 * dialog factory and asks its presenter to exit the device test.
 */
package com.alvavan.xueba.activity.rts.test;

import android.view.View;

final class ExitConfirmListener implements View.OnClickListener {
    final ExitDialogFactory builder;

    ExitConfirmListener(ExitDialogFactory builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(View view) {
        AudioOrNetTestActivity.getMPresenter(this.builder.activity).exit();
    }
}
