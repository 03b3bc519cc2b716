/*
 * Opens ImageActivity for the tapped cell, passing the URL at the same index of imgs under "url";
 * imgs must be the array the grid shows so that positions line up.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImageClickListener implements AdapterView.OnItemClickListener {
    final OfferActivity activity;
    final String[] imgs;

    ImageClickListener(OfferActivity activity, String[] imgs) {
        this.activity = activity;
        this.imgs = imgs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tapped picture opens full size.
        activity.startActivity(new Intent(activity, ImageActivity.class).putExtra("url", imgs[position]));
    }
}
