package com.alvavan.xueba.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ViewUtils;

/**
 * Image-loading callbacks for the product banner. Only two of the four do anything.
 */
class BannerImageListener implements com.d.a.b.f.a_2 {

    final PointsProductDetailFragment fragment;

    BannerImageListener(PointsProductDetailFragment pointsProductDetailFragment) {
        this.fragment = pointsProductDetailFragment;
    }

    @Override // com.d.a.b.f.a_2
    public void a(String str, View view) {
        // Sets the gallery placeholder on the banner.
        this.fragment.iv_banner.setImageResource(R.drawable.ic_menu_gallery);
    }

    @Override // com.d.a.b.f.a_2
    public void a(String str, View view, com.d.a.b.a.b_2 reason) {
    }

    @Override // com.d.a.b.f.a_2
    public void a(final String str, View view, final Bitmap bitmap) {
        // The bitmap is applied through a posted runnable so it can wait until the banner has a
        // width.
        ViewUtils.post( new BannerBitmapRunnable(this, bitmap));
    }

    @Override // com.d.a.b.f.a_2
    public void b(String str, View view) {

    }
}
