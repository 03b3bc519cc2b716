package com.selrevan.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrevan.mylibrary.R;

/**
 * The views of the library's loading dialog: its message text. The layout is dialog_loading, the
 * app's own of that name (an app's resource overrides a library's), whose message is tv_tip.
 */
public final class DialogLoadingBinding {
    private final View root;
    public final TextView tvMsg;

    private DialogLoadingBinding(View root) {
        this.root = root;
        tvMsg = root.findViewById(R.id.tv_tip);
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater) {
        return new DialogLoadingBinding(inflater.inflate(R.layout.dialog_loading, null, false));
    }

    public View getRoot() {
        return root;
    }
}
