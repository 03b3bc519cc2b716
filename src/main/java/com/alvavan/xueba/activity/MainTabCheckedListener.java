/*
 * Switches the main screen's bottom tabs. Each check reloads counts, resets the header buttons,
 * and sets the title and header button for the chosen tab. It also logs an analytics event and
 * swaps the visible fragment. Fragments are added to the container once and afterwards only hidden
 * and shown, and the activity's current-fragment field records which one is visible.
 */
package com.alvavan.xueba.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ShareUtils;

final class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    MainTabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        BaseFragment baseFragment;
        // Counts are reloaded on every tab change, before any fragment switch.
        MainActivity.reloadNumData(this.activity);
        BaseFragment baseFragment2 = null;
        // Both header buttons are hidden first. Each tab then turns on only
        // the button it uses.
        MainActivity.getBtnLeft(this.activity).setVisibility(View.INVISIBLE);
        MainActivity.getBtnRight(this.activity).setVisibility(View.INVISIBLE);
        switch (checkedId) {
            // The discovery tab leaves both header buttons hidden.
            case R.id.rb_discovery: {
                Context context = group.getContext();
                ShareUtils.reportEvent(context, "点击发现次数");
                TextView tvTitle = MainActivity.getTvTitle(this.activity);
                tvTitle.setText("发现");
                baseFragment = (BaseFragment) MainActivity.getDiscoveryFragment(this.activity);
                break;
            }
            case R.id.rb_mall: {
                Context context = group.getContext();
                ShareUtils.reportEvent(context, "点击兑换次数");
                TextView tvTitle2 = MainActivity.getTvTitle(this.activity);
                tvTitle2.setText("兑换");
                // The mall and me tabs use the right header button, each with its own label.
                MainActivity.getBtnRight(this.activity).setVisibility(View.VISIBLE);
                MainActivity.getBtnRight(this.activity).setText("兑换记录");
                baseFragment = (BaseFragment) MainActivity.getMallFragment(this.activity);
                break;
            }
            case R.id.rb_me: {
                Context context = group.getContext();
                ShareUtils.reportEvent(context, "点击我的次数");
                TextView tvTitle3 = MainActivity.getTvTitle(this.activity);
                tvTitle3.setText("我的");
                MainActivity.getBtnRight(this.activity).setVisibility(View.VISIBLE);
                MainActivity.getBtnRight(this.activity).setText("编辑资料");
                baseFragment = (BaseFragment) MainActivity.getMeFragment(this.activity);
                break;
            }
            case R.id.rb_money: {
                Context context = group.getContext();
                ShareUtils.reportEvent(context, "点击练习次数");
                TextView tvTitle4 = MainActivity.getTvTitle(this.activity);
                tvTitle4.setText("练习");
                // The rb_money and rb_study tabs use the left header button instead.
                MainActivity.getBtnLeft(this.activity).setVisibility(View.VISIBLE);
                MainActivity.getBtnLeft(this.activity).setText("回顾");
                baseFragment = (BaseFragment) MainActivity.getMoneyFragment(this.activity);
                break;
            }
            case R.id.rb_study: {
                Context context = group.getContext();
                ShareUtils.reportEvent(context, "点击1对1次数");
                TextView tvTitle5 = MainActivity.getTvTitle(this.activity);
                tvTitle5.setText("1对1");
                MainActivity.getBtnLeft(this.activity).setVisibility(View.VISIBLE);
                MainActivity.getBtnLeft(this.activity).setText("课程表");
                baseFragment = (BaseFragment) MainActivity.getStudyFragment(this.activity);
                break;
            }
            // An unknown id leaves baseFragment null, so no transaction runs, although the buttons
            // stay hidden.
            default:
                baseFragment = baseFragment2;
                break;
        }
        // The switch is skipped when no fragment was chosen or the chosen one is already current.
        // A current fragment must already be set, since it is passed to hide.
        if (!(baseFragment == null || baseFragment == MainActivity.getCurrentFragment(this.activity))) {
            FragmentManager fragmentManager = MainActivity.getFragmentManager(this.activity);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment is added only when it is not yet added, so the same fragment never goes
            // into fl twice.
            if (!baseFragment.isAdded()) {
                transaction.add(R.id.fl, (Fragment) baseFragment);
            }
            // The current fragment is hidden rather than removed, so its view and state stay in
            // memory.
            transaction.hide((Fragment) MainActivity.getCurrentFragment(this.activity));
            transaction.show((Fragment) baseFragment);
            // commitAllowingStateLoss lets the commit go through even after the activity saved its
            // state, and in that case the switch may be lost on restore.
            transaction.commitAllowingStateLoss();
            // The current fragment is updated after the commit, so the next change hides this one.
            MainActivity.setCurrentFragment(this.activity, baseFragment);
        }
    }
}
