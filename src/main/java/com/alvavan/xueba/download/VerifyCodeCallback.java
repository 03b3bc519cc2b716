/*
 * Turns the verification-code reply into updates on MobileVerifier's StateView. A code 0 reply
 * passes the code and its valid seconds to showStatus. Any other code toasts and resets the
 * verification button, and a failure also resets it after the base handling. Every request ends
 * with showEmpty.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.bean.VerifyMobile;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class VerifyCodeCallback extends ResponseHandler<VerifyMobile> {
    final MobileVerifier verifier;

    VerifyCodeCallback(MobileVerifier verifier) {
        this.verifier = verifier;
    }

    public void onSuccess(int statusCode, Header[] headers, VerifyMobile response) {
        // Codes: 1 means the phone is already used, 2 that fetching the code failed, 3 that the
        // phone number does not exist, 4 an illegal request; any other non-zero code asks the user
        // to update the app.
        switch (response.getCode()) {
            // The only path that leaves the button disabled after sendVerifyCode.
            case 0:
                ((MobileVerifier) this.verifier).callback.showStatus(response.getVerifyCode(), response.getValid_seconds());
                return;
            case 1:
                ViewUtils.showToast("该手机已被使用");
                ((MobileVerifier) this.verifier).callback.resetVerificationButton();
                return;
            case 2:
                ViewUtils.showToast("获取验证码失败");
                ((MobileVerifier) this.verifier).callback.resetVerificationButton();
                return;
            case 3:
                ViewUtils.showToast("手机号不存在");
                ((MobileVerifier) this.verifier).callback.resetVerificationButton();
                return;
            case 4:
                ViewUtils.showToast("非法请求");
                ((MobileVerifier) this.verifier).callback.resetVerificationButton();
                return;
            default:
                ViewUtils.showToast("请更新版本");
                ((MobileVerifier) this.verifier).callback.resetVerificationButton();
                return;
        }
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ((MobileVerifier) this.verifier).callback.resetVerificationButton();
    }

    public void onFailure(Throwable error) {
        super.onFailure(error);
        ((MobileVerifier) this.verifier).callback.resetVerificationButton();
    }

    /**
     * Pairs with the showError call in sendVerifyCode and does not call super.
     */
    public void onFinish() {
        ((MobileVerifier) this.verifier).callback.showEmpty();
    }
}
