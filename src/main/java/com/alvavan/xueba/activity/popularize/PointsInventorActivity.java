/*
 * Hosts the 友谊金矿 screen. It takes a MyPoints object and an InvitInfo from the intent, checks that
 * both are present, sets up the title bar and adds a PointsInventorFragment built from the
 * invitation list and the InvitInfo. Both objects are saved in onSaveInstanceState and read back
 * on recreation. btn_right opens TipActivity with the rule text from InvitInfo.
 */
package com.alvavan.xueba.activity.popularize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.fragment.PointsInventorFragment;
import com.alvavan.xueba.util.ToastUtil;

@TypeRange(value = R.layout.activity_points_inventor)
public class PointsInventorActivity extends BaseActivity {
	@FieldMarker
	private Button btn_back, btn_right;
	private TextView tv_title;
	private MyPoints mPoints;// 积分信息，含邀请列表
	private InvitInfo mInvitInfo;// 规则与邀请信息

	/** 加载友谊金矿页 */
	@Override
	public void initData(Bundle savedInstanceState) {
		// On recreation the fragment manager restores the fragment added earlier, so only the
		// fields and the title bar are set again; adding it here as well would put a second copy
		// in R.id.fl.
		if (savedInstanceState != null) {
			mPoints = (MyPoints) savedInstanceState.getSerializable("points");
			mInvitInfo = (InvitInfo) savedInstanceState.getSerializable("InvitInfo");
			btn_back.setVisibility(View.VISIBLE);
			tv_title.setText("友谊金矿");
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setText("规则");
		} else {
			mPoints = (MyPoints) getIntent().getSerializableExtra("MyPoints");
			mInvitInfo = (InvitInfo) getIntent().getSerializableExtra("InvitInfo");
			// If either object is missing, the screen ends right after a toast, and the return
			// keeps the rest of setup from running on null data.
			if (mPoints == null || mInvitInfo == null) {
				ToastUtil.show("数据异常!");
				finish();
				return;
			}
			btn_back.setVisibility(View.VISIBLE);
			tv_title.setText("友谊金矿");
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setText("规则");
			// The fragment gets only the invitation list from MyPoints, plus the whole InvitInfo.
			PointsInventorFragment fragment = PointsInventorFragment.newInstance(mPoints.getInvitations(), mInvitInfo);
			getSupportFragmentManager().beginTransaction().add(R.id.fl, fragment).commit();
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("points", mPoints);
		outState.putSerializable("InvitInfo", mInvitInfo);
	}

	@Override
	public void onClick(View v) {
		// Only btn_right opens the rules, with flag 3; every other click closes the screen.
		if(v == btn_right)
			startActivity(new Intent(PointsInventorActivity.this, TipActivity.class).putExtra("flag", 3)
					.putExtra("content", mInvitInfo.getRuleDesc()));
		else
			finish();
	}
}
