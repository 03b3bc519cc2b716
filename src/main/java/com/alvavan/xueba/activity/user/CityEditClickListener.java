/*
 * Footer click handler that opens EditActivity with the value 7, the same code
 * UserCityActivity.onActivityResult handles in its case 7.
 */
package com.alvavan.xueba.activity.user;

import android.view.View;

import com.alvavan.xueba.activity.EditActivity;

class CityEditClickListener implements View.OnClickListener {
    final UserCityActivity activity;

    CityEditClickListener(UserCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        EditActivity.start(activity, 7, "");

    }
}
