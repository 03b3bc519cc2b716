package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.ActivePage;
import com.alvavan.xueba.fragment.TaskFragment;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

/**
 * The startup report's reply is the active page: kept for the screen, handed to the task page
 * (sign-in state), and its promotion shown once when the screen asked for it.
 */
class HomeStartupHandler extends ResponseHandler<ActivePage> {
    final HomeActivity activity;

    HomeStartupHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ActivePage data) {
        if (data != null) {
            HomeActivity.activePage = data;
            ((TaskFragment) activity.fragments.get(0)).setActivePage(data);
            HomeImageConfigsCallback.showActivePage(activity);
        }
    }
}
