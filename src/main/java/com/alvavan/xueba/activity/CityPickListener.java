package com.alvavan.xueba.activity;

import com.alvavan.xueba.dialog.CityPickerDialog;

class CityPickListener implements CityPickerDialog.OnCitySelectedListener {
    final OfferActivity activity;

    CityPickListener(OfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(String city) {
        // The picked province, city and district become the receiver's city.
        activity.btn_receiver_city.setText(city);
    }
}
