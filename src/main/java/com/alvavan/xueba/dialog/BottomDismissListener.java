/*
 * Click listener that dismisses its BottomDialog; attached to buttons given no listener.
 */
package com.alvavan.xueba.dialog;

import android.view.View;

class BottomDismissListener implements View.OnClickListener {

    final BottomDialog dialog;

    BottomDismissListener(BottomDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
