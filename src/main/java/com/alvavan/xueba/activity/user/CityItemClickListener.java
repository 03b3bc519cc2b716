/*
 * Drives a drill-down picker over stacked UserCityActivity screens, where globalType says which
 * list this screen shows and so whether a tapped row opens the next level or ends the pick.
 * Province rows open a city level. City rows open a school level when schoolEnd is set, or
 * otherwise return a result. School rows always return. Each new level gets the already chosen
 * province and city as extras, and a returning level puts the names onto its own intent as the
 * result.
 */
package com.alvavan.xueba.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvavan.xueba.bean.CityEntity;
import com.alvavan.xueba.bean.ProvinceEntity;
import com.alvavan.xueba.bean.SchoolEntity;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	private final UserCityActivity activity;

	CityItemClickListener(UserCityActivity userCityActivity) {
		this.activity = userCityActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {

		if (activity.globalType == 1) {
			// The chosen province is kept on the activity so the next level and the result built
			// from it can read it.
			activity.province = (ProvinceEntity) activity.adapter.getItem(position);

			Intent intent = new Intent(activity, UserCityActivity.class);

			intent.putExtra("flag", 2);
			intent.putExtra("school", activity.schoolEnd);
			intent.putExtra("ProvinceEntity", activity.province);
			activity.startActivityForResult(intent, 2);
		}

		if (activity.globalType == 2) {
			if (activity.schoolEnd) {
				activity.city = (CityEntity) activity.adapter.getItem(position);

				Intent intent = new Intent(activity, UserCityActivity.class);

				intent.putExtra("flag", 3);
				intent.putExtra("ProvinceEntity", activity.province);
				intent.putExtra("CityEntity", activity.city);
				activity.startActivityForResult(intent, 3);
			} else {
				// Without schoolEnd the pick stops at the city, so only the province and city
				// names go back with RESULT_OK.
				String cityName = ((CityEntity) activity.adapter.getItem(position)).getCity();
				activity.setResult(Activity.RESULT_OK,
						activity.getIntent()
						.putExtra("province", activity.province.getProvince())
						.putExtra("city", cityName));
				activity.finish();
			}
		}

		if(activity.globalType==3){
			String schoolName=((SchoolEntity) activity.adapter.getItem(position)).getSchool();
			activity.setResult(
					Activity.RESULT_OK,
					activity.getIntent()
					.putExtra("province", activity.province.getProvince())
					.putExtra("city", activity.city.getCity())
					.putExtra("school", schoolName));
			activity.finish();
		}
	}
}
