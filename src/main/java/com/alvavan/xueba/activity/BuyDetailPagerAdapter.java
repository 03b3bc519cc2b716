package com.alvavan.xueba.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvavan.xueba.fragment.WebViewFragment;

import java.util.Map;

class BuyDetailPagerAdapter extends FragmentPagerAdapter {
    final BuyDetailActivity activity;
    final Map<String, String> pages;

    /**
     * One web page per tab, in the order of the activity's tab titles; pages maps a title to its
     * URL.
     */
    BuyDetailPagerAdapter(BuyDetailActivity activity, FragmentManager fm, Map<String, String> pages) {
        super(fm);
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return WebViewFragment.newInstance(pages.get(activity.tabTital[position]), false);
    }

    @Override
    public int getCount() {
        return activity.tabTital.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTital[position];
    }
}
