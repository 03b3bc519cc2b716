/*
 * Content observer tied to one URI. On each change notification it passes that stored URI, not any
 * URI the platform reports, to its ScreenShotListener's handleMediaContentChange, on the given
 * handler's thread.
 */
package com.alvavan.xueba.util;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

class UriChangeObserver extends ContentObserver {
    private Uri uri;
    final ScreenShotListener owner;

    public UriChangeObserver(ScreenShotListener owner, Uri uri, Handler handler) {
        super(handler);
        this.owner = owner;
        this.uri = uri;
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.owner.handleMediaContentChange(this.uri);
    }
}
