package com.alvavan.xueba.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups the phone number as "xxx xxxx xxxx" while it is typed; the screen strips the spaces
 * before checking or sending it.
 */
class PhoneTextWatcher implements TextWatcher {

    final RegistActivity activity;

    PhoneTextWatcher(RegistActivity activity) {
        this.activity = activity;
    }

    /**
     * A space goes in at index 3 at length 4 or 5, and at index 8 at length 9 or 10. The insert
     * re-enters the watcher, and the charAt check stops a second space.
     */
    static void group(Editable s) {
        int length = s.length();
        if (length < 3 || length > 11) {
            return;
        }
        if ((length == 4 || length == 5) && s.charAt(3) != ' ') {
            s.insert(3, " ");
        } else if ((length == 9 || length == 10) && s.charAt(8) != ' ') {
            s.insert(8, " ");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        group(s);
    }
}
