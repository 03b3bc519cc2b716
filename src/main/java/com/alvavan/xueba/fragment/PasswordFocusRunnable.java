/*
 * When run, opens the soft keyboard for the old password field of ChangePasswoedFragment, passing
 * the SHOW_FORCED flag.
 */
package com.alvavan.xueba.fragment;

import android.view.inputmethod.InputMethodManager;

class PasswordFocusRunnable implements Runnable {

    final ChangePasswoedFragment fragment;

    PasswordFocusRunnable(ChangePasswoedFragment changePasswoedFragment) {
        this.fragment = changePasswoedFragment;
    }

    @Override
    public void run() {
        this.fragment.imm.showSoftInput(this.fragment.et_old_password, InputMethodManager.SHOW_FORCED);
    }
}
