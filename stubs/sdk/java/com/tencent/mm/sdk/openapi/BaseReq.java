// Stand-in for the old WeChat SDK's request base type (no WeChat here).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    /** Caller's tag for the request. */
    public String transaction;
}
