package com.alvavan.xueba;

import android.content.Intent;
import android.view.View;

import com.alvavan.xueba.activity.WebviewActivity;
import com.alvavan.xueba.db.PrefsHelper;

class AdClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    AdClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reported first, so the report sent by start() is this one.
        activity.reportLaunchEvent(AdStatus.clicked);
        String url = PrefsHelper.getInstance().getString("ad_url", "");
        activity.start(v);
        // Opened over the next screen, so back from the ad page lands there.
        if (url != null && url.startsWith("http")) {
            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }
}
