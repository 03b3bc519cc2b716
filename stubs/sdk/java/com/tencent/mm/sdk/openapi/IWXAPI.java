// Stand-in for the old WeChat SDK's client interface.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Reads a share answer out of the intent that started the app's WXEntryActivity. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
