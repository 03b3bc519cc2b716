package com.alvavan.xueba.activity;

import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.net.ResponseHandler;
import com.xbktdlnet.DevInit;

import org.apache.http.Header;

import java.util.HashMap;

class CastHandler extends ResponseHandler<String> {
    final AppsActivity activity;

    CastHandler(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String data) {
        // The points are claimed; the list is fetched again so the row shows its new state.
        ToastUtil.show("领取成功");
        DevInit.getTaskAdList(activity, new TaskAdListHandler(activity, new HashMap<String, Object>()));
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
