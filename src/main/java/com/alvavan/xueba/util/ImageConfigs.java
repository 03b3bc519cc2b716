package com.alvavan.xueba.util;

/**
 * The image settings the older home screen waits for before it shows its promotion. This build
 * fetches none, so they are ready at once and a callback runs as soon as it is set.
 */
public final class ImageConfigs {
    public interface Callback {
        void onReady();
    }

    private static final ImageConfigs INSTANCE = new ImageConfigs();

    public static ImageConfigs getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        callback.onReady();
    }
}
