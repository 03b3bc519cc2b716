/*
 * Shows the user's coin balance from a MyPoints object and uses two tab buttons to swap the
 * content area between earned history (its notes) and spent history (its exchanges). On first
 * launch the object comes from the MyPoints Intent extra; after recreation it comes from the
 * saved-state key points, which onSaveInstanceState writes. onCallback with id 0 opens
 * JustFragmentActivity for an exchange, and the right button opens WebviewActivity with the rule
 * description.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.bean.PointsNote;
import com.alvavan.xueba.fragment.PointsCostHistoryFragment;
import com.alvavan.xueba.fragment.PointsGetHistoryFragment;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;

@TypeRange(R.layout.activity_points)
public class PointsActivity extends BaseActivity {
	@FieldMarker
	private Button btn_back, btn_right;
	@FieldMarker
	private Button btn_points_get_history, btn_points_cost_history;

	private TextView tv_title, tv_points;
	private MyPoints mPoints;
	private FragmentManager mFragmentManager;

	/**
	 * The current tab's button is disabled so it cannot be pressed again, and the other button is
	 * re-enabled.
	 */
	private void selectTab(Button byBtn) {
		btn_points_get_history.setEnabled(true);
		btn_points_cost_history.setEnabled(true);
		byBtn.setEnabled(false);
	}

	/**
	 * When reset is true, as on recreation, only the tab state is set and no new fragment is
	 * added, which leaves the fragment restored by the manager. A null notes list is passed as an
	 * empty list.
	 */
	private void showGetHistory(boolean reset) {

		selectTab(btn_points_get_history);

		if (!reset) {
			ArrayList<PointsNote> list = mPoints.getNotes();
			if (list == null) {
				list = new ArrayList<PointsNote>();
			}
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.replace(R.id.content, PointsGetHistoryFragment.newInstance(list));
			ft.commit();
		}
	}

	@Override
	public final void init(Bundle savedInstanceState) {
    	// The two sources use different keys: points for saved state and MyPoints for the Intent.
    	if(savedInstanceState != null){
    		mPoints = (MyPoints) savedInstanceState.getSerializable("points");
    	}else{
    		mPoints = (MyPoints) getIntent().getSerializableExtra("MyPoints");
    	}
		tv_title.setText("我的金币");
		btn_back.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_jifenxiangqingbtn_03, 0, 0, 0);
		btn_right.setPadding(ToastUtil.dp2px(20f), 0, 0, 0);
		tv_points.setText(new StringBuilder(String.valueOf(mPoints.getPoints()))
				.toString());

		// Must be assigned before showGetHistory, which uses it.
		mFragmentManager = getSupportFragmentManager();

		showGetHistory(savedInstanceState != null);

	}

	@Override
	public final void onCallback(Object tag, int id) {
		super.onCallback(tag, id);
		switch (id) {
		case 0:
			// Id 0 carries the exchange as its tag, and flag 0 is passed unchanged to
			// JustFragmentActivity.
			PointsExchange originExchange = (PointsExchange) tag;
			Intent intent = new Intent(this, JustFragmentActivity.class);
			intent.putExtra("flag", 0);
			intent.putExtra("PointsExchange", originExchange);
			startActivity(intent);
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_points_get_history:
			showGetHistory(false);
			break;

		case R.id.btn_points_cost_history:
			selectTab(btn_points_cost_history);
			// A null exchange list is replaced by an empty one before the fragment is built.
			ArrayList<PointsExchange> list = mPoints.getExchanges();
			if (list == null) {
				list = new ArrayList<PointsExchange>();
			}
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.replace(R.id.content, PointsCostHistoryFragment.newInstance(list));
			ft.commit();
			break;

		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_right:
			Intent intent1 = new Intent(this, WebviewActivity.class);
			intent1.putExtra("tag", -1);
			intent1.putExtra("url", mPoints.getRule_desc());
			startActivity(intent1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("points", mPoints);
	}

}
