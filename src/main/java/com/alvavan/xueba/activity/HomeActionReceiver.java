package com.alvavan.xueba.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.fragment.TaskFragment;

/**
 * Other screens steer the older home screen by broadcast: to the shop, the tasks or the home page,
 * or tell it the user has signed in today.
 */
class HomeActionReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeActionReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.2shop".equals(action)) {
            activity.vp.setCurrentItem(3, false);
        } else if ("action.2task".equals(action)) {
            activity.vp.setCurrentItem(0, false);
        } else if ("action.2home".equals(action)) {
            activity.vp.setCurrentItem(2, false);
        } else if ("action.sign".equals(action)) {
            // Signed today: the task page shows its signed state.
            ((TaskFragment) activity.fragments.get(0)).setActivePage(null);
        }
    }
}
