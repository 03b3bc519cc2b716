/*
 * Handles the reply to AppUpdateChecker's version check. Importance 0 and 1 only produce toasts,
 * and any other value opens UpdateInfoActivity with the reply attached. Toasts, failure handling
 * and the closing showEmpty all run only when the checker's callback is non-null, so a checker
 * built with null shows only the update screen.
 */
package com.alvavan.xueba.download;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.activity.UpdateInfoActivity;
import com.alvavan.xueba.bean.UpdataInfor;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class AppUpdateCallback extends ResponseHandler<UpdataInfor> {
    final AppUpdateChecker checker;
    final Context context;

    AppUpdateCallback(AppUpdateChecker checker, Context context) {
        this.checker = checker;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, UpdataInfor response) {
        // Example: importance 2 or -1 falls to default and opens the update screen even with a
        // null callback; 0 gives the server-busy toast and 1 the already-latest toast.
        switch (response.getImportance()) {
            case 0:
                if (this.checker.callback != null) {
                    ViewUtils.showToast("服务器繁忙！");
                    return;
                }
                return;
            case 1:
                if (this.checker.callback != null) {
                    ViewUtils.showToast("你的版本已经是最新版本");
                    return;
                }
                return;
            default:
                // The whole reply travels as the UpdateInfo extra.
                this.context.startActivity(new Intent(this.context, UpdateInfoActivity.class).putExtra("UpdateInfo", response));
                return;
        }
    }

    /**
     * The base failure handling is skipped entirely when no callback was given.
     */
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (this.checker.callback != null) {
            super.onFailure(statusCode, headers, responseString, throwable);
        }
    }

    public void onFailure(Throwable error) {
        if (this.checker.callback != null) {
            super.onFailure(error);
        }
    }

    /**
     * Does not call super; showEmpty pairs with the showError call made in checkForUpdate.
     */
    public void onFinish() {
        if (this.checker.callback != null) {
            this.checker.callback.showEmpty();
        }
    }
}
