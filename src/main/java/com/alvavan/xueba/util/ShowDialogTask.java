package com.alvavan.xueba.util;

import android.content.Context;

import a.d.b.j;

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
        if (CommonUtils.getListener(CommonUtils.INSTANCE) != null) {
            LoadingDialog current = CommonUtils.getListener(CommonUtils.INSTANCE);
            if (current == null) {
                j.a();
            }

            if (j.a(current.getContext(), this.context)) {
                reuse = true;
            }
        }

        if (!reuse) {
            // This runs with an empty array before the current dialog is replaced.
            CommonUtils.showToast(new String[0]);

            // A dialog tied to another context is replaced by a new one for this context.
            CommonUtils.setListener(CommonUtils.INSTANCE, new LoadingDialog(this.context));
            LoadingDialog created = CommonUtils.getListener(CommonUtils.INSTANCE);
            if (created == null) {
                j.a();
            }

            // A touch outside the dialog cannot cancel it.
            created.setCanceledOnTouchOutside(false);
        }

        LoadingDialog dialog = CommonUtils.getListener(CommonUtils.INSTANCE);
        if (dialog == null) {
            j.a();
        }

        dialog.showTip(this.message);
    }
}
