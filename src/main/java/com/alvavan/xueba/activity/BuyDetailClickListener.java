/*
 * Click listener for the purchase-details screen; it holds the activity so the tip dialog is
 * looked up at click time.
 */
package com.alvavan.xueba.activity;

import android.view.View;

class BuyDetailClickListener implements View.OnClickListener {
    final BuyDetailActivity activity;

    BuyDetailClickListener(BuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The notice's only button closes it.
        activity.mTipDialog.dismiss();
    }
}
