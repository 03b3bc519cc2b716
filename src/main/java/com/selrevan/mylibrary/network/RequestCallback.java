/*
 * Listener for HttpManager's form and multipart posts, called as start, then finish, then success
 * or failure.
 */
package com.selrevan.mylibrary.network;

public interface RequestCallback {
    void onStart();

    void onSuccess(int status, String result);

    void onFailure(int status, String result);

    void onFinish();
}
