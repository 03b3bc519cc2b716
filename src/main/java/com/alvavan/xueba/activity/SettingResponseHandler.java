/*
 * Handles a SimpleData response on behalf of SettingActivity. On success the message is handed to
 * startTipActivity. When the request finishes, showEmpty is called on the activity.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import kotlin.jvm.internal.Intrinsics;

public final class SettingResponseHandler extends ResponseHandler<SimpleData> {

   final  SettingActivity settingActivity;

    SettingResponseHandler(SettingActivity settingActivity ){

        this.settingActivity = settingActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, SimpleData data) {
        Intrinsics.checkParameterIsNotNull(headers, "headers");
        // A null headers array or null data throws before the message is used.
        Intrinsics.checkParameterIsNotNull(data, "data");
        settingActivity.startTipActivity(data.getMsg());
    }

    @Override
    public void onFinish() {
        settingActivity.showEmpty();
    }
}
