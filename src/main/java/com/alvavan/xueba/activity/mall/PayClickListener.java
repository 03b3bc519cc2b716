/*
 * Builds and sends a recharge order when the pay button is clicked. The item at the activity's
 * selected position is filled with the charge type, the entered number, a signature and an
 * optional coupon. It is then sent to a URL chosen by the activity's flag, and the activity's
 * result handler receives the reply. A verification code given to saveCode travels as a client
 * header on this and later requests until clearCode removes it.
 */
package com.alvavan.xueba.activity.mall;

import android.view.View;

import com.alvavan.xueba.bean.RechargeItem;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.util.SignUtil;
import com.alvavan.xueba.util.ViewUtils;

class PayClickListener implements View.OnClickListener {
    PayClickListener(RechargeActivity _activity) {
        activity = _activity;
    }

    void clearCode() {
        HttpClientPool.getInstance().getClient().removeHeader("code");
    }

    void setChargeType(int which) {
        chargeType = which;
    }


    /**
     * The header is added to the client returned by the pool, so it applies to that client's later
     * requests until clearCode removes it.
     */
    void saveCode(String code) {
        HttpClientPool.getInstance().getClient().addHeader("code", code);
    }

    private int chargeType;

    @Override
    public void onClick(View v) {
        // The tip dialog is closed only while the number field is editable; once syncUserContact
        // has disabled the field, it is left as it is.
        if (activity.et.isEnabled()) {
            activity.mTipDialog.close();
        }

        // Fields are set on the list item itself, so values written here stay on it between
        // clicks.
        RechargeItem selectedItem = ((RechargeItem) activity.mInfo.getPar_values().get(activity.selectPosition));
        selectedItem.setChargetype(chargeType);

        String url = null;
        String number = activity.et.getText().toString();
        // Flag 1 sends the number as a QQ and flags 2 and 3 send it as a mobile to different URLs;
        // any other flag leaves url null and ends in the toast below.
        switch (activity.flag) {
            case 1:
                url = ApiUrls.directQqUrl + "?version=" + activity.mVersionCode;
                selectedItem.setQq(number);
                break;
            case 2:
                url = ApiUrls.directMobileUrl + "?version=" + activity.mVersionCode;
                selectedItem.setMobile(number);
                break;
            case 3:
                url = ApiUrls.directMflowUrl + "?version=" + activity.mVersionCode;
                selectedItem.setMobile(number);
                break;
        }
        // The signature covers the product id, the par value and the raw number as typed.
        selectedItem.setSignature(SignUtil.buildRechargeSign(activity, selectedItem.getProdid(), selectedItem.getPar_value(), number));
        if (activity.coupon != null) {
            selectedItem.setCoupons(new int[]{activity.coupon.getId()});
        }
        if (url != null) {
            // The running request is tied to the progress dialog before the dialog is shown.
            com.loopj.android.http.RequestHandle handle = HttpClientPool.getInstance().getJson(url, selectedItem, activity.mRechargeResultHandler);
            activity.mProgressDialog.bindRequest(handle);
            activity.mProgressDialog.showWithMessage("安全支付中...");
        } else {
            ViewUtils.showToast("非法充值方式！");
        }
    }

    final RechargeActivity activity;
}
