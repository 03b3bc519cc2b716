package com.alvavan.xueba.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseDialog;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;

/**
 * Centred confirm dialog built with fluent setters: a title, a content (plain text, or HTML after
 * useHtml), a negative (left) and a positive (right) button, or one confirm button after
 * singleButton. A button without a listener just closes the dialog.
 */
@TypeRange(min = R.layout.dialog_tip_centre)
public class TipDialog2 extends BaseDialog {
    private TextView tv_title;
    private TextView tv_tip;
    private Button btn_negative;
    private Button btn_positive;
    private Button btn_positive_single;

    private CharSequence content;
    private boolean html;
    private boolean single;

    public TipDialog2(Context context) {
        super(context, R.style.dialog_style);
        if (btn_negative != null) {
            btn_negative.setVisibility(View.GONE);
        }
        if (btn_positive != null) {
            btn_positive.setVisibility(View.GONE);
        }
        if (btn_positive_single != null) {
            btn_positive_single.setVisibility(View.GONE);
        }
    }

    public TipDialog2 setContent(String title, CharSequence content) {
        if (tv_title != null) {
            tv_title.setText(title);
            tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        this.content = content;
        showContent();
        return this;
    }

    /**
     * Sets the title and content and shows the dialog (its caller builds the buttons first, then
     * puts it on screen with this).
     */
    public TipDialog2 setTitleAndContent(String title, String content) {
        setContent(title, content);
        show();
        return this;
    }

    public TipDialog2 setDialogText(String title, String content) {
        return setContent(title, content);
    }

    /**
     * The content is HTML markup.
     */
    public TipDialog2 useHtml() {
        html = true;
        showContent();
        return this;
    }

    private void showContent() {
        if (tv_tip != null && content != null) {
            tv_tip.setText(html ? Html.fromHtml(content.toString()) : content);
        }
    }

    public TipDialog2 build() {
        return this;
    }

    public TipDialog2 cancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * One full-width confirm button instead of the two.
     */
    public TipDialog2 singleButton() {
        single = true;
        return this;
    }

    public TipDialog2 setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(btn_negative, text, listener, null);
        return this;
    }

    public TipDialog2 setLeftButton(String text, View.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public TipDialog2 setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(btn_positive, text, listener, null);
        bindButton(btn_positive_single, text, listener, null);
        return this;
    }

    public TipDialog2 setConfirmButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    /**
     * The tag goes on the button, for the listener to read.
     */
    public TipDialog2 setRightButton(String text, View.OnClickListener listener, Object tag) {
        bindButton(btn_positive, text, listener, tag);
        bindButton(btn_positive_single, text, listener, tag);
        return this;
    }

    private void bindButton(Button button, String text, View.OnClickListener listener, Object tag) {
        if (button == null) {
            return;
        }
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(listener != null ? listener : this);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        if (btn_positive_single != null && btn_positive != null && btn_negative != null) {
            boolean oneButton = single || btn_negative.getVisibility() != View.VISIBLE;
            btn_positive_single.setVisibility(oneButton ? View.VISIBLE : View.GONE);
            btn_positive.setVisibility(oneButton ? View.GONE : View.VISIBLE);
            if (single) {
                btn_negative.setVisibility(View.GONE);
            }
        }
        super.show();
    }

    public void showDialog() {
        show();
    }

    /**
     * Buttons without a listener of their own close the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
