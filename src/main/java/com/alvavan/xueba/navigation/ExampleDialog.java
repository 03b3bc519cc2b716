package com.alvavan.xueba.navigation;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog the topic page keeps for showing a related example.
 */
public class ExampleDialog extends Dialog {

    public ExampleDialog(Context context) {
        super(context);
    }
}
