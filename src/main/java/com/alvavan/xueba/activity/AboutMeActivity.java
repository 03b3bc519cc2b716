/*
 * Shows the about screen: it sets the page title, reveals the back button and displays the
 * application's own icon, then closes itself when that back button is tapped.
 */
package com.alvavan.xueba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;

@TypeRange(min = R.layout.activity_aboutme)
public class AboutMeActivity extends BaseActivity {

    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    private ImageView ivIcon;

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        tv_title.setText(R.string.about_me);
        btn_back.setVisibility(View.VISIBLE);
        // The icon id is read from the installed application's info, so the screen shows whatever
        // icon the app declares rather than a fixed drawable.
        ivIcon.setImageResource(getApplicationInfo().icon);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        }
    }
}
