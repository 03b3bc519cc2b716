/*
 * Device test menu screen. It sets its title and routes clicks: the audio entry launches the test
 * in audio mode, the network entry launches it in network mode, and the back button closes the
 * screen. A new intent delivered to a running instance also closes it.
 */
package com.alvavan.xueba.activity.rts.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

@TypeRange(
        min = R.layout.activity_rts_test
)
public final class RtsTestActivity extends BaseActivity {
    /**
     * Lets callers start this screen through RtsTestLauncher.launch.
     */
    public static final RtsTestLauncher Companion = new RtsTestLauncher(null);
    private HashMap _$_findViewCache;
    @FieldMarker
    private Button btn_back;
    @FieldMarker
    private LinearLayout ll_audio;
    @FieldMarker
    private LinearLayout ll_net;
    /**
     * tv_title may be null, so onContentReady checks it before setting the title.
     */
    private TextView tv_title;

    @Override
    public void onContentReady(Bundle bundle) {
        TextView textView = this.tv_title;
        if (textView != null) {
            textView.setText((CharSequence) "设备检测");
        }
    }

    @Override
    public void onClick(View view) {
        AudioOrNetTestLauncher companion;
        RtsTestActivity rtsTestActivity;
        // Each view must be set before a click arrives; a null one throws an
        // uninitialized-property exception before the comparison runs.
        if (this.ll_audio == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_audio");
        }
        // The clicked view is compared with each target in turn, and the first match launches or
        // finishes and then returns.
        if (Intrinsics.areEqual(view, this.ll_audio)) {
            // A new launcher is created on each click; it holds no state between calls.
            companion = new AudioOrNetTestLauncher(null);
            rtsTestActivity = this;
            companion.launch(rtsTestActivity, true);
            return;
        }
        if (this.ll_net == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_net");
        }
        if (Intrinsics.areEqual(view, this.ll_net)) {
            companion = new AudioOrNetTestLauncher(null);
            rtsTestActivity = this;
            companion.launch(rtsTestActivity, false);
            return;
        }
        if (this.btn_back == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_back");
        }
        if (Intrinsics.areEqual(view, this.btn_back)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Closes the screen instead of reusing it for the new intent.
        finish();
    }
}
