/*
 * Shows the user's coin balance and, in the R.id.fl container, the history of points gained. On
 * first creation the MyPoints extra fills the header and builds a PointsGetHistoryFragment from
 * its notes, and the screen closes if the extra is missing. mPoints is saved and restored under
 * "points" and also supplies the rule page URL that the right button opens.
 */
package com.alvavan.xueba.activity.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.WebviewActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.PointsNote;
import com.alvavan.xueba.fragment.PointsGetHistoryFragment;

import java.util.ArrayList;

@TypeRange(min = R.layout.activity_points)
public class PointsActivity extends BaseActivity {

	@FieldMarker
	private Button btn_back;
	private TextView tv_title;
	private TextView tv_points;
	private MyPoints mPoints;

	@Override
	public void onContentReady(Bundle savedInstanceState) {
		// On recreation the fragment manager restores the history fragment itself, so only the
		// points object and the header views are reloaded here.
		if(savedInstanceState != null) {	
			mPoints =(MyPoints)savedInstanceState.getSerializable("points");
			tv_title.setText("我的金币");
			btn_back.setVisibility(View.VISIBLE);
			tv_points.setText(mPoints.getPoints() + "");
		} else {
			Intent intent = getIntent();
			mPoints = (MyPoints)intent.getSerializableExtra("MyPoints");
			// finish does not end this method, so the else branch is what keeps the rest of the
			// setup from running on a null value.
			if(mPoints == null) {
				finish();
			} else {
				tv_title.setText("我的金币");
				btn_back.setVisibility(View.VISIBLE);
				tv_points.setText(mPoints.getPoints() + "");

				ArrayList<PointsNote> notes = mPoints.getNotes();
				// A missing note list becomes an empty one, so the fragment always receives a
				// list.
				if(notes == null) {
					notes = new ArrayList<PointsNote>();
				}
				PointsGetHistoryFragment f = PointsGetHistoryFragment.newInstance(notes);

				getSupportFragmentManager().beginTransaction().add(R.id.fl, f).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_right:
				Intent intent = new Intent(this, WebviewActivity.class);
				intent.putExtra("url", mPoints.getRule_desc());
				startActivity(intent);
                break;
			}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("points", mPoints);
	}
}
