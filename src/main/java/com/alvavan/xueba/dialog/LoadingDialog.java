package com.alvavan.xueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.loopj.android.http.RequestHandle;

/**
 * The modal progress dialog with a message (older code named it ProgressDialog). Cancelling it
 * (back) cancels the request bound to it.
 */
public class LoadingDialog extends Dialog {
    private final TextView tv_tip;
    private RequestHandle handle;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_loading);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (handle != null) {
                    handle.cancel(true);
                }
            }
        });
    }

    /**
     * Shows the dialog with the message (screens bind the request, then set the message).
     */
    public void setMessage(String message) {
        tv_tip.setText(message);
        show();
    }

    public void setText(String message) {
        setMessage(message);
    }

    public void showTip(String message) {
        setMessage(message);
    }

    public void show(String message) {
        showTip(message);
    }

    public void showMessage(String message) {
        showTip(message);
    }

    public void showWithMessage(String message) {
        showTip(message);
    }

    public void showText(String message) {
        showTip(message);
    }

    public void showError(String message) {
        showTip(message);
    }

    /**
     * Dismisses only while the given message is the one shown.
     */
    public void verifyTip(String message) {
        if (isShowing() && message != null && message.contentEquals(tv_tip.getText())) {
            dismiss();
        }
    }

    public RequestHandle getHandle() {
        return handle;
    }

    public void setHandle(RequestHandle handle) {
        this.handle = handle;
    }

    public void setRequest(RequestHandle handle) {
        setHandle(handle);
    }

    public void bindRequest(RequestHandle handle) {
        setHandle(handle);
    }

    public void setRequestHandle(RequestHandle handle) {
        setHandle(handle);
    }
}
