// Stand-in for the QQ SDK's user-profile reader.
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.QQToken;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }
}
