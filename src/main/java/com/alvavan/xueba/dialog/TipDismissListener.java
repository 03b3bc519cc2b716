/*
 * Click listener that dismisses its TipDialog; attached to buttons given no listener.
 */
package com.alvavan.xueba.dialog;

import android.view.View;

final class TipDismissListener implements View.OnClickListener {
    final TipDialog dialog;

    TipDismissListener(TipDialog d) {
        this.dialog = d;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
