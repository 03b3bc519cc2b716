/*
 * Runnable that shows a message in the loading dialog shared through CommonUtils. It creates a new
 * dialog when none is stored or when the stored one was built for another context. The new dialog
 * replaces the stored reference, cannot be closed by a touch outside it, and then receives the
 * message through showTip.
 */
package com.alvavan.xueba.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.alvavan.xueba.dialog.LoadingDialog;

final class ShowDialogTask implements Runnable {
    final Context context;
    final String message;

    ShowDialogTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public final void run() {
        // Reuse the current dialog only when it belongs to the same context
        boolean reuse = false;
        if (CommonUtils.INSTANCE.getListener() != null) {
            LoadingDialog current = CommonUtils.INSTANCE.getListener();
            if (current == null) {
                Intrinsics.throwNpe();
            }

            if (Intrinsics.areEqual(current.getContext(), this.context)) {
                reuse = true;
            }
        }

        if (!reuse) {
            // This call gets an empty array and runs while the old dialog is still stored, before
            // the reference is replaced.
            CommonUtils.showToast(new String[0]);

            CommonUtils.INSTANCE.setListener(new LoadingDialog(this.context));
            LoadingDialog created = CommonUtils.INSTANCE.getListener();
            if (created == null) {
                Intrinsics.throwNpe();
            }

            created.setCanceledOnTouchOutside(false);
        }

        LoadingDialog dialog = CommonUtils.INSTANCE.getListener();
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        dialog.showTip(this.message);
    }
}
