package com.alvavan.xueba.activity;

import android.text.TextUtils;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ToastUtil;

import org.apache.http.Header;

class BuyCheckHandler extends ResponseHandler<SimpleData> {
    final BuyDetailActivity activity;

    BuyCheckHandler(BuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData data) {
        // Code 0 means the course can be ordered: the payment screen opens. Any other code shows
        // the server's reason.
        if (data != null && data.getCode() == 0) {
            BuyDetailActivity.startPay(activity);
        } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
            ToastUtil.show(data.getMsg());
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
