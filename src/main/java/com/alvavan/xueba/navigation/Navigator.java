package com.alvavan.xueba.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.alvavan.xueba.bean.TopicEntity;

/**
 * Screens and notes the older topic pages open.
 */
public class Navigator {

    private Navigator() {
    }

    /**
     * Shows the topic's name with its introduction and what it builds on.
     */
    public static void showTopic(Activity activity, TopicEntity topic) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(topic.getIntro())) {
            text.append(topic.getIntro());
        }
        if (!TextUtils.isEmpty(topic.getDepends())) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(topic.getDepends());
        }
        new AlertDialog.Builder(activity)
                .setTitle(topic.getName())
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
