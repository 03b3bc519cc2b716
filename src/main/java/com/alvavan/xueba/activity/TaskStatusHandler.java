package com.alvavan.xueba.activity;

import com.alvavan.xueba.net.ResponseHandler;

/**
 * The answer to a task status report; a failure only shows the server's message.
 */
class TaskStatusHandler extends ResponseHandler<String> {
    final AppsActivity activity;

    TaskStatusHandler(AppsActivity activity) {
        this.activity = activity;
    }
}
