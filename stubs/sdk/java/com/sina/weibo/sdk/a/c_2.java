// Stand-in for the old Weibo SDK's sign-in listener (obfuscated names as the app calls them).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c_2 {
    /** Signed in; values carries the token fields. */
    void a(Bundle values);

    void a(com.sina.weibo.sdk.c.b_2 e);

    /** The user cancelled. */
    void a();
}
