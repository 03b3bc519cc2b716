/*
 * Sends a version check for this app with a fixed package name, version code and version name, and
 * routes the reply to AppUpdateCallback. The optional ErrorView receives the progress text and the
 * request handle.
 */
package com.alvavan.xueba.download;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.contract.ErrorView;

public class AppUpdateChecker {
    /**
     * May be null; AppUpdateCallback reads it to decide whether to toast and report failures.
     */
    ErrorView callback;

    public AppUpdateChecker(ErrorView callback) {
        this.callback = callback;
    }

    public void checkForUpdate(Context context) {
        RequestParams params = new RequestParams();
        params.put("package_name", "com.alvavan.xueba");
        params.put("version_code", 2128);
        params.put("version_name", "5.1.28");
        RequestHandle handler = HttpClientPool.getInstance().get(ApiUrls.versionsUrl, params, new AppUpdateCallback(this, context));
        if (this.callback != null) {
            // Runs after get returns, because the handle only exists then.
            this.callback.showError("检查中...", handler);
        }
    }
}
