// Stand-in for the old Weibo SDK's web-page share content.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    /** Link. */
    public String a;
    /** Id of this content. */
    public String c;
    /** Title. */
    public String d;
    /** Description. */
    public String e;
    /** Fallback text. */
    public String g;
    Bitmap thumb;

    /** Sets the thumbnail. */
    public void a(Bitmap thumb) {
        this.thumb = thumb;
    }
}
