/*
 * Shows a flowers summary from the "CpsFlowers" intent extra. The page has three counters, a grid
 * of givers or a tip when there are none, and a rule page behind the right button.
 */
package com.alvavan.xueba.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.CpsFlowers;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;

@TypeRange(R.layout.activity_my_flowers)
public class MyFlowersActivity extends BaseActivity {
    @FieldMarker
    private Button btn_back;
    @FieldMarker
    private Button btn_right;
    private GridView gv;
    private TextView tv_usercp;
    private TextView tv_flowerU;
    private TextView tv_flowerN;
    private TextView tv_tip;
    private CpsFlowers mCpsFlowers;

    @Override
    public void initView(Bundle savedInstanceState) {
        mCpsFlowers = (CpsFlowers) getIntent().getSerializableExtra("CpsFlowers");
        // The empty-string prefix turns each number into text; passing an int straight to
        // TextView.setText would be read as a string resource id.
        tv_usercp.setText("" + mCpsFlowers.getUsercp());
        tv_flowerU.setText("" + mCpsFlowers.getFlowerU());
        tv_flowerN.setText("" + mCpsFlowers.getFlowerN());
        ArrayList<CpsFlowers.Giver> mGivers = mCpsFlowers.getGivers();
        // A null or empty giver list hides the grid and shows the tip text from the extra instead.
        if (mGivers != null && !mGivers.isEmpty()) {
            gv.setVisibility(View.VISIBLE);
            gv.setAdapter(new GridItemAdapter(this, this, 0, mGivers));
        } else {
            gv.setVisibility(View.GONE);
            tv_tip.setText(mCpsFlowers.getTips());
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        } else if (v == btn_right) {
            // Guards the rule page, since without the extra there is no rule description to pass.
            if (mCpsFlowers == null) {
                ToastUtil.show("数据丢失，请退出该页面重试！");
            } else {
                startActivity(new Intent(this, TipActivity.class)
                        .putExtra("flag",1)//显示玩法说明
                        .putExtra("content", mCpsFlowers.getRuleDesc()));
            }
        }
    }
}
