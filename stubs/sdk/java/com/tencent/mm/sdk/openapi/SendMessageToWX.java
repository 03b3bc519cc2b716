// Stand-in for the old WeChat SDK's send-message request.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** A chat share. */
        public static final int WXSceneSession = 0;
        /** A timeline share. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
