package com.alvavan.xueba.activity.rts;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image-loading listener tied to an RTSActivity. It overrides none of SimpleImageLoadingListener's
 * default callbacks.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final RTSActivity activity;

    ImageLoadListener(RTSActivity activity) {
        this.activity = activity;
    }
}
