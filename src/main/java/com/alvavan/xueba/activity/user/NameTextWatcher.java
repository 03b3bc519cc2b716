/*
 * Enables the first step's OK button after every edit of the name field, but only while the field
 * holds something other than whitespace.
 */
package com.alvavan.xueba.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The first step can be left only once a name is typed.
 */
class NameTextWatcher implements TextWatcher {

    final NewUserInfoActivity activity;

    NameTextWatcher(NewUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first means a name of only spaces, such as "   ", leaves the button disabled.
        activity.btn_ok1.setEnabled(s.toString().trim().length() > 0);
    }
}
