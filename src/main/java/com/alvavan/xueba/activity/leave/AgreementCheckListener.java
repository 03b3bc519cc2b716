/*
 * Keeps the ask-for-leave button's enabled state equal to the agreement checkbox, so checking
 * enables btn_ask and unchecking disables it.
 */
package com.alvavan.xueba.activity.leave;

import android.widget.Button;
import android.widget.CompoundButton;

final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Ask4LeaveActivity activity;

    AgreementCheckListener(Ask4LeaveActivity ask4LeaveActivity) {
        this.activity = ask4LeaveActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Button askButton = this.activity.getBtnAsk();
        // The getter can return null, and then the change is ignored.
        if (askButton != null) {
            askButton.setEnabled(isChecked);
        }
    }
}
