/*
 * Loads more messages when the list asks for them. When messages already exist it asks the /more
 * endpoint for 20 more after the last message's id, and with none it fetches from the base
 * messages URL. The request handle is stored on the activity, and results go to mMessagesHandler.
 */
package com.alvavan.xueba.activity;

import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.bean.message.Message;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.view.ListLoadListener;

class LoadMoreClickListener implements ListLoadListener {

    final JustListActivity activity;

    LoadMoreClickListener(JustListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        Message message;
        int position = this.activity.mMessages.size() - 1;
        // For example, 3 loaded messages give position 2, so lastid is the third message's id.
        if (position >= 0) {
            message = (Message) this.activity.mMessages.get(position);
            RequestParams params = new RequestParams();
            params.put("n", 20);
            params.put("lastid", message.getId());
            this.activity.mRequestHandle = HttpClientPool.getInstance().get(ApiUrls.usersMessagesUrl + "/more", params, this.activity.mMessagesHandler);
        } else {
            this.activity.mRequestHandle = HttpClientPool.getInstance().get(ApiUrls.usersMessagesUrl, (RequestParams) null, this.activity.mMessagesHandler);
        }
    }
}
