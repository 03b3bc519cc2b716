/*
 * Handles the reply to a ForgetActivity reset request: success shows a bottom dialog saying a
 * reset link was emailed and must be used within 24 hours, failure shows a toast.
 */
package com.alvavan.xueba.activity.user;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class ResetPasswordCallback extends ResponseHandler<SimpleData> {
    final ForgetActivity activity;

    ResetPasswordCallback(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData data) {
        // Stored on the activity so TipDismissListener can dismiss it before finishing the screen;
        // setCancelable(false) is applied to it.
        activity.mTipDialog = new BottomDialog(activity).
                setTitleAndTip("重置密码", "我们已经将重置密码的链接发送至你的电子邮箱，\n请在24小时内登录你的电子邮箱点击链接重置密码").
                setPositiveDown("我知道了", new TipDismissListener(this)).setCancelable(false);
        activity.mTipDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        SimpleData data = null;
        try {
            data = JSON.parseObject(responseString, SimpleData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Code 2 means no such user; anything else, including an unparsable body, shows the HTTP
        // status, e.g. 未知错误:500.
        if(data != null && data.getCode() == 2){
            ViewUtils.showToast("不存在的用户");
        }else {
            ViewUtils.showToast("未知错误:" + statusCode);
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
