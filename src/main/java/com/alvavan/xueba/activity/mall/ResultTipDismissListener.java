/*
 * Closes both the result dialog and the tip dialog behind it, so dismissing a result also ends the
 * recharge prompt.
 */
package com.alvavan.xueba.activity.mall;

import android.view.View;

class ResultTipDismissListener implements View.OnClickListener {
    ResultTipDismissListener(RechargeActivity _activity) {
        activity = _activity;
    }

    final RechargeActivity activity;

    @Override
    public void onClick(View v) {
        activity.mResultTipDialog.close();
        activity.mTipDialog.close();
    }
}
