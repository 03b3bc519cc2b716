/*
 * Runnable that acts on the loading dialog stored in CommonUtils. A non-empty message array passes
 * each message to the dialog's verifyTip, while an empty array dismisses the dialog.
 */
package com.alvavan.xueba.util;


import kotlin.jvm.internal.Intrinsics;
import com.alvavan.xueba.dialog.LoadingDialog;

final class DialogCloseTask implements Runnable {
    final String[] messages;

    DialogCloseTask(String[] msgs) {
        this.messages = msgs;
    }

    public final void run() {
        if (this.messages.length != 0) {
            String[] msgs = this.messages;
            int length = msgs.length;
            for (int i = 0; i < length; ++i) {
                String msg = msgs[i];

                // Each message has its own try, so a missing dialog or a failing call is swallowed
                // and the loop goes on to the next message.
                try {
                    LoadingDialog dialog = CommonUtils.INSTANCE.getListener();
                    if (dialog == null) {
                        Intrinsics.throwNpe();
                    }

                    dialog.verifyTip(msg);
                } catch (Exception ignored) {
                }
            }
        } else {
            // There is no catch here, so a null stored dialog throws NullPointerException out of
            // run.
            LoadingDialog dialog = CommonUtils.INSTANCE.getListener();
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            dialog.dismiss();
        }
    }
}
