/*
 * Handles the reply to a recharge request. On success it waits until at least 2.5 seconds have
 * passed since the request started, then shows the server's prompt. On failure it parses the error
 * body. A 406 status with code 406 or 407 leads to a verification code dialog; other errors get a
 * toast or a result dialog after the server's delay. Both paths run syncUserContact, which locks
 * the number field and copies the submitted QQ or mobile onto the current user when it has none.
 */
package com.alvavan.xueba.activity.mall;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.bean.RechargeError;
import com.alvavan.xueba.bean.RechargeItem;
import com.alvavan.xueba.bean.RechargeResult;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.dialog.CheckUserDialog;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class RechargeResponseHandler extends ResponseHandler<RechargeResult> {
    /**
     * Set in onStart and read by onSuccess to work out the remaining wait.
     */
    private long startTime;

    RechargeResponseHandler(RechargeActivity _activity) {
        super();
        activity = _activity;
    }

    /**
     * Status 9 returns early, so the field stays editable and no contact is saved; every other
     * status, failures included, locks the field.
     */
    private void syncUserContact(int statusCode) {
        // A 406 keeps the check dialog open because onFailure reuses it to ask for a code.
        if (statusCode != 406 && activity.mCheckUserDialog != null && activity.mCheckUserDialog.isShowing()) {
            activity.mCheckUserDialog.dismiss();
        }
        if (statusCode == 9) {
            return;
        }
        activity.et.setEnabled(false);

        // Each contact is copied only when the user has none and the selected item holds a
        // non-empty value, and the whole user is saved after each copy.
        if (TextUtils.isEmpty(MyApplication.currentUser.getQq())) {
            String qq = ((RechargeItem) activity.mInfo.getPar_values().get(activity.selectPosition)).getQq();
            if (!TextUtils.isEmpty(qq)) {
                MyApplication.currentUser.setQq(qq);
                PrefsHelper.getInstance().saveObject(MyApplication.currentUser);
            }
        }

        if (TextUtils.isEmpty(MyApplication.currentUser.getMobilenumber())) {
            String mobile = ((RechargeItem) activity.mInfo.getPar_values().get(activity.selectPosition)).getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                MyApplication.currentUser.setMobilenumber(mobile);
                PrefsHelper.getInstance().saveObject(MyApplication.currentUser);
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, RechargeResult result) {
        // Show the result no earlier than 2.5 s after the request started
        long leftTime = 2500L - SystemClock.elapsedRealtime() + startTime;
        // For example, a reply after 1000 ms waits 1500 ms, while a reply after 3000 ms gives a
        // negative leftTime and runs with no delay.
        ViewUtils.postDelayed(leftTime >= 0 ? leftTime : 0, () -> {
            syncUserContact(statusCode);
            activity.mProgressDialog.dismiss();
            activity.mTipDialog.close();
            activity.mResultTipDialog.showWithContent("", result.getPrompt());
        });
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        activity.mProgressDialog.dismiss();
        syncUserContact(statusCode);

        try {
            // A null result is rethrown as JSONException, so empty bodies get the same network
            // error toast as malformed ones.
            final RechargeError errorFeedback = JSON.parseObject(content, RechargeError.class);
            if (errorFeedback == null) {
                throw new JSONException("empty body");
            }
            if (statusCode == 406) {
                activity.mProgressDialog.dismiss();
                if (errorFeedback.getCode() == 406 || errorFeedback.getCode() == 407) {
                    // The dialog is built only once; its callback stores the entered code as a
                    // header and resends through the pay listener with a null view.
                    if (activity.mCheckUserDialog == null) {
                        activity.mCheckUserDialog = new CheckUserDialog(activity, activity.mProgressDialog, (code) -> {
                            activity.mListener.saveCode(code);
                            activity.mListener.onClick(null);
                        }, errorFeedback.getMsg());
                    }
                    // Passes true for code 406 and false for 407.
                    activity.mCheckUserDialog.showCodeDialog(errorFeedback.getCode() == 406);
                } else {
                    ViewUtils.showToast(errorFeedback.getMsg());
                }
            } else {
                // The delay is the server's ptime; below API 17 the destroyed check is skipped
                // because isDestroyed is not available there.
                ViewUtils.getMainHandler().postDelayed(() -> {
                    activity.mProgressDialog.dismiss();
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) {
                        // An mtype of 0 closes the tip dialog and shows a toast; any other value
                        // shows the message in the result dialog.
                        if (errorFeedback.getMtype() == 0) {
                            activity.mTipDialog.close();
                            ViewUtils.showToast(errorFeedback.getMsg());
                        } else {
                            activity.mResultTipDialog.showWithContent("", errorFeedback.getMsg());
                        }
                    }
                }, errorFeedback.getPtime());
            }
        } catch (JSONException e) {
            activity.mProgressDialog.dismiss();
            activity.mTipDialog.close();
            ViewUtils.showToast("网络异常");
        }
    }

    @Override
    public void onError(Throwable error) {
        // Clears only the QQ stored on the selected item; its mobile is left as it was.
        super.onError(error);
        activity.mProgressDialog.dismiss();
        ((RechargeItem) activity.mInfo.getPar_values().get(activity.selectPosition)).setQq("");
    }

    final RechargeActivity activity;

    @Override
    public void onStart() {
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the wait.
        startTime = SystemClock.elapsedRealtime();
    }
}
