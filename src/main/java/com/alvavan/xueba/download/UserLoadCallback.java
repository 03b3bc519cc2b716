/*
 * Stores a fetched user both in preferences and in MyApplication.currentUser, then runs the
 * loader's onComplete if one is set.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.db.PrefsHelper;

import org.apache.http.Header;

class UserLoadCallback extends ResponseHandler<UserEntity> {
    final UserLoader loader;

    UserLoadCallback(UserLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, UserEntity response) {
        PrefsHelper.getInstance().saveObject(response);
        // Set before onComplete runs so the completion sees the new user; only success is
        // overridden, so a failure never runs onComplete.
        MyApplication.currentUser = response;
        if (loader.onComplete != null) {
            loader.onComplete.run();
        }
    }
}
