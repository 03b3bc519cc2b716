package com.alvavan.xueba.download;

import com.b.a.a.z;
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
        HttpClientPool.getInstance().get(ApiUrls.gradesUrl, (z) null, new GradesCallback(this, dialog, showLoading));
    }
}
