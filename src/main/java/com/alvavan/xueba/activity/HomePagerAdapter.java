/*
 * Feeds the pager from the activity's fragments list. The constructor fills that list, and
 * instantiateItem keeps it in step with the live fragments, so other code can reach a page by
 * index, such as the task page at 0.
 */
package com.alvavan.xueba.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.fragment.HomeFragment;
import com.alvavan.xueba.fragment.PersonalFragment;
import com.alvavan.xueba.fragment.PointsShopFragment;
import com.alvavan.xueba.fragment.TaskFragment;

/**
 * The pages of the older home screen, kept in the screen's fragment list: 0 tasks, 1 my page,
 * 2 home, 3 points shop (the numbers its tabs and messages use).
 */
class HomePagerAdapter extends FragmentPagerAdapter {
    final HomeActivity activity;

    HomePagerAdapter(HomeActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
        // Cleared first so that building a new adapter leaves exactly four entries, rather than
        // appending to old ones.
        activity.fragments.clear();
        activity.fragments.add(new TaskFragment());
        activity.fragments.add(new PersonalFragment());
        activity.fragments.add(new HomeFragment());
        activity.fragments.add(new PointsShopFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore, the fragment manager can hand back an existing fragment without calling
        // getItem, so the list entry is replaced with the instance actually shown.
        Object item = super.instantiateItem(container, position);
        activity.fragments.set(position, (BaseFragment) item);
        return item;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
