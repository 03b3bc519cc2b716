// Stand-in for the old Weibo SDK's image share content.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    Bitmap image;

    /** Sets the image. */
    public void b(Bitmap image) {
        this.image = image;
    }
}
