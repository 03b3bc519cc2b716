/*
 * Hosts a WebViewFragment for the "url" extra inside R.id.fl of the dialog-style layout, with no
 * orientation or window-flag changes. It reuses the restored fragment after recreation and offers
 * Back to the fragment first.
 */
package com.alvavan.xueba.activity;

import android.os.Bundle;
import android.view.View;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.fragment.WebViewFragment;

@TypeRange(min = R.layout.activity_webview_dialog_style)
public class WebviewDialogStyleActivity extends BaseActivity {

    private WebViewFragment wvf;

    @Override
    public void onContentReady(Bundle savedInstanceState) {
            // Reusing the restored fragment prevents a duplicate from being added on recreation.
            if (savedInstanceState != null) {
                wvf = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fl);
            }
            if (wvf == null) {
                wvf = WebViewFragment.newInstance(getIntent()
                                .getStringExtra("url"),false);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl, wvf).commit();
            }

    }

    @Override
    public void onBackPressed() {
        // The activity closes only when goBack returns false.
        if (!wvf.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
