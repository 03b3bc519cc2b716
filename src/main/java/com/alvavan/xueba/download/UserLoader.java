/*
 * Refreshes the current user from the server when one with a positive uid exists, and otherwise
 * finishes at once. The immediate path runs onComplete directly, and the remote path runs it
 * through UserLoadCallback only on success.
 */
package com.alvavan.xueba.download;

import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;

public class UserLoader {
    protected Runnable onComplete;

    public UserLoader(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void ensureUserLoaded() {
        UserEntity entity = ((MyApplication) MyApplication.getInstance()).getCurrentUser();
        // Example: uid 0 or no user at all runs onComplete immediately and sends no request.
        if (entity == null || entity.getUid() <= 0) {
            if (onComplete != null) {
                onComplete.run();
                return;
            }
            return;
        }
        HttpClientPool.getInstance().get(ApiUrls.getUserUrl((long) entity.getUid()), (RequestParams) null, new UserLoadCallback(this));
    }
}
