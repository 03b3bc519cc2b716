/*
 * Discovery screen with a sign-in entry and a collection entry, each with a small red badge that
 * callers switch on and off through the public setters. Tapping sign-in passes the sign tag to the
 * activity through setMessage; tapping the collection entry hides its badge and opens
 * CherishedActivity. When the fragment is shown again it makes the main activity's title bar fully
 * opaque, and when its view is destroyed it empties _$_findViewCache.
 */
package com.alvavan.xueba.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.activity.point.CherishedActivity;
import com.alvavan.xueba.activity.point.CherishedLauncher;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.util.ViewUtils;

import java.util.HashMap;

/**
 * 发现界面
 */
@TypeRange(min = R.layout.fragment_discovery)
public final class MainDiscoveryFragment extends BaseFragment {

    @FieldMarker
    private TextView tv_sign;
    @FieldMarker
    private TextView tv_cherished;
    private TextView tv_red_sign;
    private TextView tv_red_cherished;

    private View rv_cherished;  //珍藏入口
    private View rl_over;

    private HashMap _$_findViewCache;

    /**
     * count 大于 0 时显示签到小红点
     */
    public final void setSignRedVisible(int count) {
        // The null check lets callers use this before the view exists. Any count above zero shows
        // the dot: 3 shows it, while 0 or -1 hides it. INVISIBLE keeps the dot's layout space.
        if (tv_red_sign != null) {
            tv_red_sign.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        // On API 19 and later, rl_over gets top padding equal to the title bar height from
        // ViewUtils, which moves its content below the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            rl_over.setPadding(0, ViewUtils.getTitleBarHeight(), 0, 0);
        }
    }

    /**
     * Shows or hides the collection entry; when hidden it still takes its space in the layout,
     * because INVISIBLE is used.
     */
    public final void setCherishedVisible(boolean visible) {
        if (rv_cherished != null) {
            rv_cherished.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public final void setCherishedRedVisible(int count) {
        if (tv_red_cherished != null) {
            tv_red_cherished.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // Intrinsics.areEqual compares the views with equals and handles null.
        if (kotlin.jvm.internal.Intrinsics.areEqual(v, tv_sign)) {
            activity.setMessage(null, MainActivity.Companion.getSignTag());
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(v, tv_cherished)) {
            // The badge is cleared before the activity starts, so it is gone when the user comes
            // back.
            setCherishedRedVisible(0);
            CherishedLauncher launcher = CherishedActivity.Companion;
            BaseActivity activity = this.activity;
            launcher.start(activity);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // View.setAlpha exists only from API 11, hence the check. Alpha is reset to 1 only
            // when the host is a MainActivity that has a title bar.
            if (Build.VERSION.SDK_INT >= 11) {
                MainActivity mainActivity = (activity instanceof MainActivity) ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    View barView = mainActivity.getTitleBar();
                    if (null != barView) {
                        barView.setAlpha(1);
                    }
                }
            }
        }
    }
}
