package com.alvavan.xueba.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * While formulas are being drawn ("action.show.latex" until "action.end.latex") the task screen
 * shows its loading dialog.
 */
class LatexActionReceiver extends BroadcastReceiver {
    final TaskChoiceActivity activity;

    LatexActionReceiver(TaskChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action.show.latex".equals(intent.getAction())) {
            activity.mDialog.show("解析数据中...");
        } else if ("action.end.latex".equals(intent.getAction())) {
            activity.mDialog.dismiss();
        }
    }
}
