/*
 * On success, opens TipActivity with the returned string as content and a flag value of 13. No
 * other callback is overridden, so start, error and finish behaviour come from ResponseHandler2.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;

import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.net.ResponseHandler2;

class TipHandler extends ResponseHandler2<HYSimpleData<String>> {

    final JustListActivity activity;

    TipHandler(JustListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HYSimpleData<String> data) {
        this.activity.startActivity(new Intent(this.activity, TipActivity.class).putExtra("content", data.getData()).putExtra("flag", 13));
    }
}
