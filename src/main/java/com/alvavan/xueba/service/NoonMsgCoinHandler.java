package com.alvavan.xueba.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

/**
 * The noon coin reminder: the server's message {msg, ts} is shown as the reminder and its ts is
 * kept for the next query ("msg_ts_<uid>"). Without a message from the server (failure, no user)
 * the plain ranking-reward reminder is shown.
 */
class NoonMsgCoinHandler extends ResponseHandler<String> {
    final AlarmService service;

    NoonMsgCoinHandler(AlarmService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String body) {
        String msg = null;
        try {
            JSONObject json = JSON.parseObject(body);
            if (json != null) {
                msg = json.getString("msg");
                Long ts = json.getLong("ts");
                if (ts != null && MyApplication.currentUser != null) {
                    PrefsHelper.getInstance().put("msg_ts_" + MyApplication.currentUser.getUid(), ts);
                }
            }
        } catch (Exception e) {
            // not JSON: nothing from the server to show
        }
        if (TextUtils.isEmpty(msg)) {
            showDefault();
        } else {
            notify("金币领取提醒 ", msg);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        showDefault();
    }

    @Override
    public void onFailure(Throwable error) {
        showDefault();
    }

    void showDefault() {
        notify("金币领取提醒 ", "小主，排行榜奖励可以领取啦！");
    }

    final void notify(String title, String text) {
        service.updateContentIntent(service.context);
        service.showNotification(service.context, title, text);
    }
}
