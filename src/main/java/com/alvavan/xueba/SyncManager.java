package com.alvavan.xueba;

import android.os.Handler;
import android.os.Looper;

import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;

/**
 * The sync task of the older home screen: while started, it fetches the signed-in user's profile
 * at once and then every five minutes, and keeps it as the current user.
 */
public final class SyncManager implements Runnable {
    static final long PERIOD = 5 * 60 * 1000L;

    private Handler handler;

    public void start() {
        stop();
        handler.post(this);
    }

    public void stop() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (BaseApplication.currentUser != null) {
            HttpClientPool.getInstance().get(ApiUrls.getUserUrl(BaseApplication.currentUser.getUid()), null,
                    new ResponseHandler<UserEntity>() {
                        @Override
                        public void onSuccess(UserEntity user) {
                            if (user != null) {
                                BaseApplication.currentUser = user;
                                PrefsHelper.getInstance().saveObject(user);
                            }
                        }
                    });
        }
        handler.postDelayed(this, PERIOD);
    }
}
