/*
 * Holds a row's text view so CityListAdapter skips findViewById on recycled rows.
 */
package com.alvavan.xueba.activity.user;

import android.widget.TextView;

class CityViewHolder {
    TextView cityText;
    final CityListAdapter adapter;

    CityViewHolder(CityListAdapter activity) {
        this.adapter = activity;
    }
}
