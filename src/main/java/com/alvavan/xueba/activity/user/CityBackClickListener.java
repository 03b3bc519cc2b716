/*
 * Closes the city-picker screen on click without setting a result, so the screen that started it
 * receives no picked place.
 */
package com.alvavan.xueba.activity.user;

import android.view.View;

class CityBackClickListener implements View.OnClickListener {
	private final UserCityActivity activity;

	CityBackClickListener(UserCityActivity userCityActivity) {
		this.activity = userCityActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
