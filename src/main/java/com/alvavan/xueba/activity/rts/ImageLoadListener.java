package com.alvavan.xueba.activity.rts;

/**
 * Holds the activity reference and adds no behaviour of its own.
 */
class ImageLoadListener extends com.d.a.b.f.c_2 {
    final RTSActivity activity;

    ImageLoadListener(RTSActivity activity) {
        this.activity = activity;
    }
}
