/*
 * Starts the first step of a two-step load: grades, then the current user through the inherited
 * ensureUserLoaded, ending in onComplete.
 */
package com.alvavan.xueba.download;

import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;

public class GradesLoader extends UserLoader {
    public GradesLoader(Runnable onComplete) {
        super(onComplete);
    }

    public void loadGrades(LoadingDialog dialog, boolean... showLoading) {
        if (dialog != null) {
            dialog.showTip("加载中...");
        }
        // Null params send no query; showLoading passes on as the array GradesCallback checks.
        HttpClientPool.getInstance().get(ApiUrls.gradesUrl, (RequestParams) null, new GradesCallback(this, dialog, showLoading));
    }
}
