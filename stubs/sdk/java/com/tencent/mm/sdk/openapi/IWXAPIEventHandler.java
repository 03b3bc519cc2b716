// Stand-in for the old WeChat SDK's answer handler, implemented by the app's WXEntryActivity.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
