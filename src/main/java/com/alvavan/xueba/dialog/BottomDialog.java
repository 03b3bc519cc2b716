/*
 * Builds a bottom-anchored, screen-wide dialog from the dialog_tip layout with a title, a
 * scrollable HTML tip and up to three buttons, all hidden at first. Setters return the same
 * instance so calls chain before show(). Each button setter goes through bindButton, which shows
 * or hides the button by its text and wires either the given listener or a BottomDismissListener.
 * Closing goes through dismiss(), which acts only while the dialog is showing.
 */
package com.alvavan.xueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ViewUtils;

/**
 * 窗口宽度是屏幕宽度
 */
public class BottomDialog {
    /**
     * The wrapped platform dialog; every setter and every show or dismiss call acts on it.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView tipView;
    private Button positiveUpButton;
    private Button positiveDownButton;
    private Button negativeButton;

    public BottomDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Inflated with a null parent, so the root's size comes from the window attributes set
        // below rather than from a container.
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_tip, null));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        // Full screen width with wrap-content height, pinned to the bottom edge with zero offsets.
        lp.width = ViewUtils.getScreenWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // An empty drawable replaces the window's default background so only the layout itself is
        // drawn.
        window.setBackgroundDrawable(new BitmapDrawable());

        titleView = dialog.findViewById(R.id.tv_head);
        tipView = dialog.findViewById(R.id.tv_tip);
        // Lets a long tip scroll inside its TextView instead of growing the dialog.
        tipView.setMovementMethod(new ScrollingMovementMethod());
        positiveUpButton = dialog.findViewById(R.id.btn_positive_up);
        positiveDownButton = dialog.findViewById(R.id.btn_positive_down);
        negativeButton = dialog.findViewById(R.id.btn_negative);
        // Buttons start hidden; a button shows only after its setter receives non-empty text.
        positiveUpButton.setVisibility(View.GONE);
        positiveDownButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
    }

    /**
     * Empty or null text hides the button, so passing empty text to a setter removes a button
     * shown earlier. A null tag leaves any earlier tag in place.
     */
    private void bindButton(TextView button, String text, View.OnClickListener clickListener, Object tag) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            if (tag != null) {
                button.setTag(tag);
            }
            setClickListener(clickListener, button);
        }
    }

    // Without a listener the button just dismisses the dialog
    private void setClickListener(View.OnClickListener clickListener, TextView button) {
        if (clickListener == null) {
            button.setOnClickListener(new BottomDismissListener(this));
        } else {
            button.setOnClickListener(clickListener);
        }
    }

    /**
     * The three-argument setters bind one button each; the two-argument forms below pass a null
     * tag.
     */
    public BottomDialog setPositiveUpButton(String text, View.OnClickListener clickListener, Object tag) {
        bindButton(positiveUpButton, text, clickListener, tag);
        return this;
    }

    public BottomDialog setPositiveDownButton(String text, View.OnClickListener clickListener, Object tag) {
        bindButton(positiveDownButton, text, clickListener, tag);
        return this;
    }

    public BottomDialog setNegativeButton(String text, View.OnClickListener clickListener, Object tag) {
        bindButton(negativeButton, text, clickListener, tag);
        return this;
    }

    public BottomDialog setPositiveUp(String text, View.OnClickListener clickListener) {
        return setPositiveUpButton(text, clickListener, null);
    }

    public BottomDialog setPositiveDown(String text, View.OnClickListener clickListener) {
        return setPositiveDownButton(text, clickListener, null);
    }

    public BottomDialog setNegative(String text, View.OnClickListener clickListener) {
        return setNegativeButton(text, clickListener, null);
    }

    /**
     * Shows the negative button labelled 取消 with no listener, so tapping it just dismisses.
     */
    public BottomDialog setCancel() {
        return setNegativeButton("取消", null, null);
    }

    /**
     * An empty title hides the title view; the tip is always set, parsed as HTML.
     */
    public BottomDialog setTitleAndTip(String title, String tip) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        tipView.setText(Html.fromHtml(tip));
        return this;
    }

    public BottomDialog setCenter(boolean isCenter) {
        if (isCenter) {
            tipView.setGravity(Gravity.CENTER);
        } else {
            tipView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        return this;
    }

    public BottomDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    /**
     * Checking isShowing first means calling this on a hidden dialog does nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void close() {
        dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Sets title and tip, then shows; buttons keep whatever earlier setters gave them.
     */
    public void showWithContent(String title, String content) {
        setTitleAndTip(title, content);
        show();
    }

}
