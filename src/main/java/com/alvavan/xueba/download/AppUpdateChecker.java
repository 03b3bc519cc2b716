package com.alvavan.xueba.download;

import android.content.Context;

import com.b.a.a.x;
import com.b.a.a.z;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.contract.ErrorView;

public class AppUpdateChecker {
    ErrorView callback;

    public AppUpdateChecker(ErrorView callback) {
        this.callback = callback;
    }

    public void checkForUpdate(Context context) {
        z params = new z();
        params.a("package_name", "com.alvavan.xueba");
        params.a("version_code", 2128);
        params.a("version_name", "5.1.28");
        x handler = HttpClientPool.getInstance().get(ApiUrls.versionsUrl, params, new AppUpdateCallback(this, context));
        if (this.callback != null) {
            this.callback.showError("检查中...", handler);
        }
    }
}
