package com.alvavan.xueba.analytics;

import com.selrevan.mylibrary.network.BaseRequestCallback;

public final class ClearBufferCallback extends BaseRequestCallback<String> {
    ClearBufferCallback() {
    }

    @Override
    public void onResult(int statusCode, String response) {
    }

    // Empties the log buffer once the upload has finished.
    @Override
    public void onFinish() {
        // Clearing does nothing while logging is disabled. The response itself is ignored.
        TrackLogger.clear();
    }
}
