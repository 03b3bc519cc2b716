/*
 * Keeps a clear button's visibility in step with an edit field's text. After each edit the button
 * becomes INVISIBLE when the text is empty and VISIBLE otherwise, and the other two callbacks only
 * reject a null argument.
 */
package com.alvavan.xueba.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

public final class ClearButtonWatcher implements TextWatcher {
    final Button button;

    ClearButtonWatcher(Button button) {
        this.button = button;
    }

    public void afterTextChanged(Editable s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        if (TextUtils.isEmpty(s.toString())) {
            // INVISIBLE rather than GONE keeps the button's layout space, so the field does not
            // shift when it hides.
            this.button.setVisibility(View.INVISIBLE);
        } else {
            this.button.setVisibility(View.VISIBLE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }
}
