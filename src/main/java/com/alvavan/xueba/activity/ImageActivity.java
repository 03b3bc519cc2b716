/*
 * Shows an image fetched from the url extra through the shared image loader, with the app-wide
 * image options, and closes on any tap. The orientation follows the inflated layout: sensor
 * landscape when the layout contains R.id.ll, and otherwise sensor portrait with some window flags
 * cleared.
 */
package com.alvavan.xueba.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;

@TypeRange(min = R.layout.activity_image)
public class ImageActivity extends BaseActivity {

    @FieldMarker
    ImageView iv;

    @Override
    protected void onPreCreate() {
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        if (findViewById(R.id.ll) != null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            // The attributes are changed and set back on the window so the new flags take effect.
            // One more flag is then cleared directly on the window.
            attributes.flags &= -1025;
            this.getWindow().setAttributes(attributes);
            this.getWindow().clearFlags(512);
        }

        String url = getIntent().getStringExtra("url");
        // A missing url extra is passed to the loader as null.
        ImageLoader.getInstance().loadImage(url, MyApplication.imageOptions, new ImageLoadListener(this));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
