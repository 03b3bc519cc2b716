/*
 * Handles the request made when a message is opened. Success opens the detail screen with the
 * message given to the constructor, ignoring the response body, and onComplete dismisses the
 * list's progress dialog.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;

import com.alvavan.xueba.activity.social.MessageDetailActivity;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.bean.message.Message;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class MessageDetailHandler extends ResponseHandler<SimpleData> {

    final Message message;

    final JustListActivity activity;

    MessageDetailHandler(JustListActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData simpleData) {
        this.activity.startActivity(new Intent(this.activity, MessageDetailActivity.class).putExtra("Message", this.message));
    }

    @Override
    public void onComplete() {
        this.activity.mDialog.dismiss();
    }
}
