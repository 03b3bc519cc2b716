/*
 * Handles the parent-info submission response: on success the response body is shown as a message,
 * and onFinish clears the submitting view.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class ParentInfoCallback extends ResponseHandler<String> {
    final ParentInfoSubmitter submitter;

    ParentInfoCallback(ParentInfoSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onSuccess(int status, Header headers[], String content) {
        submitter.view.showMessage(content);
    }

    @Override
    public void onFinish() {
        submitter.view.showEmpty();
    }
}
