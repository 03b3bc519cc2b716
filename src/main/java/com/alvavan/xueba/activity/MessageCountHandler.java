/*
 * Turns the reminder-count JSON into red-dot badges. It records when this update happened and
 * reads the messages, changing, sign and reward counts, passing each to the Me or Discovery
 * fragment. Each tab's dot shows when either of its two counts is positive. A body that fails to
 * parse becomes an empty object, so every count reads 0 and both tab dots hide.
 */
package com.alvavan.xueba.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.fragment.MainDiscoveryFragment;
import com.alvavan.xueba.fragment.MainMeFragment;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

public final class MessageCountHandler extends ResponseHandler<String> {
    final MainActivity activity;

    MessageCountHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        // Failures are silently ignored.
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String data) {
        // The timestamp is set before parsing, so even a bad body counts as a reminder update.
        MainActivity.setLastRemindTs(this.activity, System.currentTimeMillis());

        JSONObject obj;
        try {
            // A parse exception falls back to an empty object, so the reads below still work.
            obj = JSON.parseObject(data);
        } catch (Exception e) {
            obj = new JSONObject();
        }
        // getIntValue returns 0 for a missing key, so an absent count behaves like no reminders.
        int msgCount = obj.getIntValue("messages");
        int leaveRemind = obj.getIntValue("changing");
        // The fragments are fetched and null-checked at each use, so a fragment that is not
        // created yet is simply skipped.
        MainMeFragment fragment = MainActivity.getMeFragment(this.activity);
        if (fragment != null) {
            fragment.setLeaveHistoryRedVisible(leaveRemind);
        }
        MainMeFragment fragment2 = MainActivity.getMeFragment(this.activity);
        if (fragment2 != null) {
            fragment2.setMsgRedVisible(msgCount);
        }
        TextView meRedPoint = MainActivity.getTvRedMe(this.activity);
        if (meRedPoint != null) {
            int i;
            // The Me dot shows when either the message or the leave-change count is positive.
            if (msgCount <= 0 && leaveRemind <= 0) {
                i = View.INVISIBLE;
            } else {
                i = View.VISIBLE;
            }
            meRedPoint.setVisibility(i);
        }
        int signResult = obj.getIntValue("sign");
        MainDiscoveryFragment fragment3 = MainActivity.getDiscoveryFragment(this.activity);
        if (fragment3 != null) {
            fragment3.setSignRedVisible(signResult);
        }
        int rewardResult = obj.getIntValue("reward");
        MainDiscoveryFragment fragment4 = MainActivity.getDiscoveryFragment(this.activity);
        if (fragment4 != null) {
            fragment4.setCherishedRedVisible(rewardResult);
        }
        TextView discoveryRedPoint = MainActivity.getTvRedDiscovery(this.activity);
        if (discoveryRedPoint != null) {
            int i2;
            // 0 and 4 are View.VISIBLE and View.INVISIBLE. For example, sign 0 and reward 2 show
            // the Discovery dot.
            if (signResult > 0 || rewardResult > 0) {
                i2 = 0;
            } else {
                i2 = 4;
            }
            discoveryRedPoint.setVisibility(i2);
        }
    }
}
