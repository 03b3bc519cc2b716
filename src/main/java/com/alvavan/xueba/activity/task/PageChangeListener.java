/*
 * Keeps the analysis screen in step with the pager. Each newly selected page updates the title
 * with its position and resets the view, and scroll callbacks are ignored.
 */
package com.alvavan.xueba.activity.task;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final TaskChoiceAnalyticalActivity activity;
    final String title;

    PageChangeListener(TaskChoiceAnalyticalActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.activity.updateTitle(this.title, position);
        this.activity.resetView(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
