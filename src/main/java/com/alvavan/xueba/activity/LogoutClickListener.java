/*
 * Handles the confirm button of the logout dialog built by LogoutDialogFactory. It records a
 * logout event for the activity, sends a request to ApiUrls.AUTH_URL, and then logs out locally.
 */
package com.alvavan.xueba.activity;

import android.view.View;

import com.loopj.android.http.ResponseHandlerInterface;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.util.NavigationUtil;
import com.alvavan.xueba.util.ShareUtils;

final class LogoutClickListener implements View.OnClickListener {
    final LogoutDialogFactory factory;

    LogoutClickListener(LogoutDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onClick(View v) {
        ShareUtils.reportEvent(this.factory.activity, "退出登录次数");
        // LogoutResponseHandler ignores the reply, so the local logout below does not depend on
        // whether this request succeeds.
        HttpClientPool.getInstance().getJsonDefault(
                ApiUrls.AUTH_URL, null,
                (ResponseHandlerInterface) new LogoutResponseHandler()
        );
        NavigationUtil.logout(false);
    }
}
