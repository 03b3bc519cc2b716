// Stand-in for the old Weibo SDK's share-answer handler (obfuscated names as the app calls them).
package com.sina.weibo.sdk.api.share;

public interface f {
    void a(c_2 response);
}
