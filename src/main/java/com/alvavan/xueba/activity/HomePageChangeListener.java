/*
 * Maps a selected page index to its radio button through TABS and checks it; scroll callbacks are
 * ignored.
 */
package com.alvavan.xueba.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.alvavan.xueba.R;

/**
 * Keeps the tab of the page in view checked when the pages are swiped.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Indexed by page position, in the order HomePagerAdapter adds its fragments, so it must hold
     * one id for each page.
     */
    private static final int[] TABS = {R.id.rb_task, R.id.rb_my, R.id.rb_home, R.id.rb_points_shop};
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        RadioButton tab = (RadioButton) activity.findViewById(TABS[position]);
        // If the button is not found, the tabs are left as they are.
        if (tab != null) {
            tab.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
