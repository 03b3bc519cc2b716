/*
 * Click listener that forwards clicks to a fragment's onClick but drops any click arriving too
 * soon after the last accepted one.
 */
package com.alvavan.xueba;

import android.view.View;

import com.alvavan.xueba.util.ViewUtils;

class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime;
    final BaseFragment fragment;

    DebouncedClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        // 500毫秒内的重复点击不处理
        if (now < lastClickTime + 500L) {
            ViewUtils.showToast("你点击太快了");
            return;
        }
        lastClickTime = now;
        fragment.onClick(view);
    }
}
