package com.alvavan.xueba.activity;

import android.content.Context;

import com.alvavan.xueba.net.ResponseHandler;

class JobRemoveCallback extends ResponseHandler<String> {
    final JobActivity activity;

    /**
     * The row leaves the list at once; a failed removal only shows the server's message.
     */
    JobRemoveCallback(Context context, JobActivity activity) {
        super(context);
        this.activity = activity;
    }
}
