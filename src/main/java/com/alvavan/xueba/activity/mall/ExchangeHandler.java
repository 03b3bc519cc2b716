/*
 * Handles the response to a points-exchange request from OrderActivity. On success it returns the
 * PointsExchange to the caller as RESULT_OK and finishes, but no sooner than 2.5 s after onStart.
 * Failure bodies are parsed as Unenough, and known codes produce toasts. On HTTP 406 with code 406
 * or 407 it opens a CheckUserDialog, and the code entered there resubmits through
 * activity.submitExchange. A body that can't be parsed falls back to ResponseHandler's default
 * handling.
 */
package com.alvavan.xueba.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.bean.Unenough;
import com.alvavan.xueba.dialog.CheckUserDialog;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class ExchangeHandler extends ResponseHandler<PointsExchange> {

    private long startTime;
    final OrderActivity activity;

    ExchangeHandler(OrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, PointsExchange response) {
        final PointsExchange exchange = response;
        // This is the wait left to reach 2500 ms after onStart. A reply after 1000 ms waits 1500
        // ms. A reply after 3000 ms gives -500, which is clamped to 0 below.
        long delay = 2500 - SystemClock.elapsedRealtime() + startTime;
        ViewUtils.postDelayed((delay >= 0 ? delay : 0), () -> {
            activity.mDialog.dismiss();
            if (activity.mCheckUserDialog != null && activity.mCheckUserDialog.isShowing()) {
                activity.mCheckUserDialog.dismiss();
            }
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("PointsExchange", exchange));
            activity.finish();
        });
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
        activity.mDialog.dismiss();
        // On HTTP 406 the check dialog is left open, because the same reply may ask for the code
        // again below.
        if (statusCode != 406 && activity.mCheckUserDialog != null && activity.mCheckUserDialog.isShowing()) {
            activity.mCheckUserDialog.dismiss();
        }
        Unenough unen;
        try {
            unen = JSON.parseObject(body, Unenough.class);
        } catch (Exception e) {
            super.onFailure(statusCode, headers, body, error);
            return;
        }
        if (unen == null) {
            super.onFailure(statusCode, headers, body, error);
            return;
        }
        switch (unen.getCode()) {
            case 1:
                ViewUtils.showToast("未登录");
                break;
            case 2:
                ViewUtils.showToast("登录超时");
                break;
            case 4:
                ViewUtils.showToast("服务器出错");
                break;
            case 8:
                ViewUtils.showToast("服务器出错");
                break;
            default:
                if (statusCode == 406) {
                    if (unen.getCode() == 406 || unen.getCode() == 407) {
                        // The dialog is built once and reused, so its message comes from the reply
                        // that first created it.
                        if (activity.mCheckUserDialog == null) {
                            activity.mCheckUserDialog = new CheckUserDialog(activity, activity.mDialog,
                                    (code) -> activity.submitExchange(code), unen.getMsg());
                        }
                        // Passes true for code 406 and false for 407.
                        activity.mCheckUserDialog.showCodeDialog(unen.getCode() == 406);
                    } else {
                        ViewUtils.showToast(unen.getMsg());
                    }
                } else {
                    super.onFailure(statusCode, headers, body, error);
                }
                break;
        }
    }

    @Override
    public void onThrowable(Throwable error) {
        activity.mDialog.dismiss();
        super.onThrowable(error);
    }

    @Override
    public void onStart() {
        startTime = SystemClock.elapsedRealtime();
    }
}
