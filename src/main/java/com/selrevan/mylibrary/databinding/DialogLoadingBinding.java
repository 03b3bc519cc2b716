package com.selrevan.mylibrary.databinding;

import android.widget.TextView;

/**
 * The views of the library's loading dialog: its message text.
 */
public final class DialogLoadingBinding {
    public TextView tvMsg;
}
