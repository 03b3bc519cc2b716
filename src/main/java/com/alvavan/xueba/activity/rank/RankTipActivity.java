/*
 * Shows ranking rules passed as intent extras: ruleDetail is rendered from HTML into the main text
 * view and ruleDesc fills the bottom line, while the back button only finishes the activity.
 */
package com.alvavan.xueba.activity.rank;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;

@TypeRange(R.layout.activity_rank_tip)
public class RankTipActivity extends BaseActivity {
    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    private TextView tv_bottom;
    private TextView tv;

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_title.setText("排行榜规则");
        Intent intent = getIntent();
        String ruleDesc = intent.getStringExtra("ruleDesc");
        String ruleDetail = intent.getStringExtra("ruleDetail");
        tv.setText(Html.fromHtml(ruleDetail));
        // An empty or missing ruleDesc leaves tv_bottom with whatever text its layout gives it.
        if (! TextUtils.isEmpty(ruleDesc)) {
            tv_bottom.setText(ruleDesc);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        }
    }
}
