package com.alvavan.xueba.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The guide window of the older home screen. The screen only creates it.
 */
public class GuidePopup extends PopupWindow {

    public GuidePopup(Context context) {
        super(context);
    }
}
