// Stand-in for the old WeChat SDK's response type; 0 in errCode means the share went through.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;
}
