package com.alvavan.xueba.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The account may be a phone number or an e-mail address: only digits are grouped like a phone
 * number.
 */
class UsernameTextWatcher implements TextWatcher {

    final ForgetActivity activity;

    UsernameTextWatcher(ForgetActivity activity) {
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
        if (s.toString().replace(" ", "").matches("\\d*")) {
            PhoneTextWatcher.group(s);
        }
    }
}
