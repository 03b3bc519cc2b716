/*
 * Takes a fresh user profile from the server for CenterActivity: it replaces the application-wide
 * current user, is saved through PrefsHelper, and its real name is written into the home page's
 * username label; a null reply changes nothing.
 */
package com.alvavan.xueba.activity;

import android.widget.TextView;

import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class UserInfoHandler extends ResponseHandler<UserEntity> {
    final CenterActivity activity;

    UserInfoHandler(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, UserEntity data) {
        // The fresh profile becomes the current user and its name shows on the home page.
        if (data != null) {
            BaseApplication.currentUser = data;
            PrefsHelper.getInstance().saveObject(data);
            ((TextView) activity.findViewById(R.id.text_username)).setText(data.getRealname());
        }
    }
}
