/*
 * Builds an AlertDialog whose custom view is a horizontal row of buttons, one per label, and sets
 * the title and message only when they are non-empty. Each button dismisses the dialog first and
 * then calls the listener at the same index, so that listener runs after the notice is gone.
 */
package com.alvavan.xueba.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A notice with a row of buttons, one per label. A button closes the notice and then runs its
 * listener; a null listener only closes it.
 */
public class MessageDialog {
    private final AlertDialog dialog;

    public MessageDialog(Context context, String title, String message, String[] buttons,
                         final View.OnClickListener[] listeners) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(row);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        dialog = builder.create();
        for (int i = 0; i < buttons.length; i++) {
            // Listeners pair with labels by index; a null array, or one shorter than the labels,
            // leaves the extra buttons with only the close action.
            final View.OnClickListener listener = listeners != null && i < listeners.length ? listeners[i] : null;
            Button button = new Button(context);
            button.setText(buttons[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            // Width 0 with weight 1 gives every button an equal share of the row; with three
            // labels, each takes a third.
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
