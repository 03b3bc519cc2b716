/*
 * Handles a page of messages for the list screen. A non-empty page is appended to mMessages and
 * shown through refreshList. Both failure callbacks keep the base error handling and then
 * re-enable the footer, and onFinish hides the loading overlay.
 */
package com.alvavan.xueba.activity;

import android.content.Context;

import com.alvavan.xueba.bean.message.Message;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.LoadingViewHelper;
import com.alvavan.xueba.view.LoadState;

import java.util.ArrayList;

import org.apache.http.Header;

class MessageListHandler extends ResponseHandler<ArrayList<Message>> {

    final JustListActivity activity;

    MessageListHandler(JustListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String data, Throwable error) {
        // The base handling runs first, and then the footer is re-enabled.
        super.onFailure(statusCode, headers, data, error);
        if (this.activity.lv != null) {
            this.activity.lv.setFooterState(LoadState.enable);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<Message> response) {
        // An empty page changes nothing, so mMessages keeps the same last id for the next
        // load-more request. The response is dereferenced here, so it must be non-null.
        if (this.activity.tv_no_data != null && this.activity.lv != null && response.size() != 0) {
            this.activity.mMessages.addAll(response);
            this.activity.refreshList(response);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        if (this.activity.lv != null) {
            this.activity.lv.setFooterState(LoadState.enable);
        }
    }

    @Override
    public void onFinish() {
        LoadingViewHelper.hide();
    }
}
