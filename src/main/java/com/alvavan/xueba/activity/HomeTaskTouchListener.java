package com.alvavan.xueba.activity;

import android.view.MotionEvent;
import android.view.View;

import com.alvavan.xueba.fragment.TaskFragment;

/**
 * The task tab: a tap shows the task page, and a tap while it shows reloads its tasks.
 */
class HomeTaskTouchListener implements View.OnTouchListener {
    final HomeActivity activity;

    HomeTaskTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.vp.getCurrentItem() == 0) {
                ((TaskFragment) activity.fragments.get(0)).refreshTasks();
            } else {
                activity.vp.setCurrentItem(0, false);
            }
        }
        // The radio button still handles the touch and checks itself.
        return false;
    }
}
