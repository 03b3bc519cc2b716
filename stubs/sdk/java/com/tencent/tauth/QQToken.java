// Stand-in for the QQ SDK's sign-in token, only handed on by the app.
package com.tencent.tauth;

public class QQToken {
    final String appId;

    QQToken(String appId) {
        this.appId = appId;
    }
}
