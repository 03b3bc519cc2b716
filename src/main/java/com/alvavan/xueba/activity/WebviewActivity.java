/*
 * Hosts a WebViewFragment for the "url" extra inside R.id.fl and chooses the screen orientation
 * based on the layout. After recreation the existing fragment is looked up again instead of a
 * second one being added. Back is first offered to the fragment's goBack, and the activity closes
 * only when that returns false.
 */
package com.alvavan.xueba.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.fragment.WebViewFragment;

@TypeRange(min = R.layout.activity_empty)
public class WebviewActivity extends BaseActivity {

    private WebViewFragment wvf;

    @Override
    public void onContentReady(Bundle savedInstanceState) {

        // Without an fl view the screen uses sensor landscape. With one it uses sensor portrait
        // and clears the fullscreen and no-limits window flags so the status bar shows.
        if (findViewById(R.id.fl) == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clearing with &= ~FLAG_FULLSCREEN removes only that bit and keeps every other window
            // flag.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // With saved state, the fragment manager has already restored the fragment, so it is found
        // by container id instead of being added again.
        if (savedInstanceState != null) {
            wvf = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fl);
        }
        if (wvf == null) {
            wvf =  WebViewFragment.newInstance(getIntent()
                            .getStringExtra("url"),false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl, wvf).commit();
        }

    }

    @Override
    public void onBackPressed() {
        // When goBack returns false, the default Back handling runs and the activity closes.
        if (!wvf.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
