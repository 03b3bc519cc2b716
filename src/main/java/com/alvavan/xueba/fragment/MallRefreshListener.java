/*
 * Updates the mall header's alpha on every scroll change of the view this listener is attached to;
 * both scroll arguments are ignored.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.view.OnScrollChangeListener;

final class MallRefreshListener implements OnScrollChangeListener {
    final MainMallFragment fragment;

    MallRefreshListener(MainMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(int i, int sum) {
        MainMallFragment.callUpdateHeaderAlpha(fragment);
    }
}
