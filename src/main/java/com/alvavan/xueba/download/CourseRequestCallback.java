/*
 * Turns a reply to a CourseRequester request into a showResult call that carries the request type
 * and the reply's msg text.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CourseRequestCallback extends ResponseHandler<String> {
    final CourseRequester requester;
    final int type;

    CourseRequestCallback(CourseRequester requester, int type) {
        this.requester = requester;
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // Stays null when the body is not JSON or has no msg key, since org.json's getString
        // throws and the catch ignores it.
        String errorMsg = null;
        try {
            errorMsg = new JSONObject(response).getString("msg");
        } catch (Exception e) {
        }
        this.requester.callback.showResult(this.type, errorMsg);
    }

    @Override
    public void onFinish() {
        // showEmpty runs after success or failure, before the base finish handling.
        this.requester.callback.showEmpty();
        super.onFinish();
    }
}
