package com.alvavan.xueba.activity;

import android.text.TextUtils;

import com.alvavan.xueba.bean.OrderData;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ToastUtil;

import org.apache.http.Header;

class PayResponseHandler extends ResponseHandler<OrderData> {
    final PayActivity activity;

    PayResponseHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, OrderData data) {
        // Code 0 means the trade is paid: the course screen reloads its units when it comes back
        // (pay_after_updata) and this screen closes. Otherwise the server's message is shown.
        if (data != null && data.getCode() == 0) {
            PrefsHelper.getInstance().put("pay_after_updata", true);
            ToastUtil.show("购买成功");
            activity.finish();
        } else {
            ToastUtil.show(data != null && !TextUtils.isEmpty(data.getMsg()) ? data.getMsg() : "订单未支付");
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
