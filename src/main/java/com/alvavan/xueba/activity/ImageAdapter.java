/*
 * Grid adapter over an array of image URLs. Each cell is a new square ImageView, and its loading
 * is handed to OfferActivity.loadImage. A null array shows as an empty grid.
 */
package com.alvavan.xueba.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class ImageAdapter extends BaseAdapter {
    final Context context;
    final OfferActivity activity;
    final String[] imgs;

    /**
     * The offer's pictures, one square cell each.
     */
    ImageAdapter(Context context, OfferActivity activity, String[] imgs) {
        this.context = context;
        this.activity = activity;
        this.imgs = imgs == null ? new String[0] : imgs;
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since the URLs carry none.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = new ImageView(context);
        // 96 dp converted to pixels: at density 2.0 each side is 192 px, and at 1.5 it is 144 px.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        activity.loadImage(imgs[position], iv);
        return iv;
    }
}
