/*
 * Counts clicks in the fragment, and on each multiple of ten flips the fast formula-rendering
 * flag, saves it and toasts the new mode.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.util.ViewUtils;

final class LatexModeToggleListener implements View.OnClickListener {
    final MainMeFragment fragment;

    LatexModeToggleListener(MainMeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View it) {
        MainMeFragment.setClickCount(this.fragment, MainMeFragment.getClickCount(this.fragment) + 1);
        // every tenth click toggles the formula rendering mode
        if (MainMeFragment.getClickCount(this.fragment) % 10 == 0) {
            // Example: click 10 flips the flag on, click 20 flips it back; the in-memory flag and
            // the isLatexFastType preference always change together.
            MyApplication.latexFastMode = !MyApplication.latexFastMode;
            PrefsHelper.saveBoolean("isLatexFastType", MyApplication.latexFastMode);
            if (MyApplication.latexFastMode) {
                ViewUtils.showToast("公式渲染改为快速模式");
            } else {
                ViewUtils.showToast("公式渲染改为兼容模式");
            }
        }
    }
}
