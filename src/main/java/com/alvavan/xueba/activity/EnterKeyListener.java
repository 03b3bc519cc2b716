/*
 * Makes the Enter key behave like a tap on EditActivity's right button, firing once when the key
 * is released.
 */
package com.alvavan.xueba.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final EditActivity activity;

    EnterKeyListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            this.activity.onClick(this.activity.btn_right);
        }
        // Returning false leaves the key event unconsumed, so the view still gets its normal Enter
        // handling, including the ACTION_DOWN event that this listener ignores.
        return false;
    }
}
