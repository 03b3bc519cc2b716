// Stand-in for the old Weibo SDK's multi-part message (obfuscated names as the app calls them).
package com.sina.weibo.sdk.api;

public class i {
    public TextObject a;
    public ImageObject b;
    public WebpageObject c;
}
