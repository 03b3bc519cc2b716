/*
 * Pages the analysis screen's segments. It rebuilds the shared fragments list with one fragment
 * per segment, and keeps that list pointing at the fragments the pager actually shows, which other
 * code reads by the pager's current item.
 */
package com.alvavan.xueba.activity.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alvavan.xueba.bean.dme.LRDMESegmentEntity;
import com.alvavan.xueba.fragment.TaskChoiceFragment;

class SegmentPagerAdapter extends FragmentPagerAdapter {

    final TaskChoiceAnalyticalActivity activity;

    public SegmentPagerAdapter(TaskChoiceAnalyticalActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        activity.fragments.clear();
        for (int size = activity.mSegments.size(), i = 0; i < size; i++) {
            activity.fragments.add(TaskChoiceFragment.newInstance((LRDMESegmentEntity) activity.mSegments.get(i)));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // After a restore, the fragment manager may return an existing fragment instead of the one
        // from getItem, so the list is updated to match.
        activity.fragments.set(position, (TaskChoiceFragment) item);
        return item;
    }

    @Override
    public int getCount() {
        return activity.mSegments.size();
    }
}
