/*
 * Shows a prompt built from the launching intent's title, HTML content and phone number. A tap on
 * btn dials that number and then closes the screen, and a tap on any other view only closes it.
 */
package com.alvavan.xueba.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.util.NavigationUtil;

import java.util.HashMap;

@TypeRange(min = R.layout.activity_call)
public final class CallActivity extends BaseActivity {

    public static final CallLauncher Companion = new CallLauncher(null);
    private HashMap _$_findViewCache;

    @FieldMarker
    private Button btn;
    private TextView tv_title;
    private TextView tv_content;
    public String phone;
    @FieldMarker
    private View rl_over;

    public final void setRl_over(View rl_over) {
        this.rl_over = rl_over;
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        // When the activity is recreated from saved state it closes instead of rebuilding, so the
        // prompt appears only for a fresh launch.
        if (savedInstanceState != null) {
            this.finish();
        } else {
            String phoneExtra = this.getIntent().getStringExtra("phone");
            this.phone = phoneExtra;
            TextView textView = this.tv_title;
            if (textView != null) {
                textView.setText(this.getIntent().getStringExtra("title"));
            }

            textView = this.tv_content;
            if (textView != null) {
                // The content extra is parsed as HTML, so any markup in it is rendered rather than
                // shown as raw text.
                textView.setText(Html.fromHtml(this.getIntent().getStringExtra("content")));
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (this.btn == v) {
            Activity activity = this;
            String phoneNumber = this.phone;

            NavigationUtil.dial(activity, phoneNumber);
        }

        // This runs for every clicked view, so the screen closes after dialing as well.
        this.finish();
    }
}
