/*
 * Tip dialog built on BaseDialog with a title, an HTML tip and either a negative-plus-positive
 * pair or one single positive button. Setters chain and write into view fields, each null-checked
 * so a missing view just skips the update. The isShowNegative flag, set by setNegativeButton and
 * cleared by useSingleButton, is read only in show(), which picks the two-button row or the single
 * button and how the dialog may be closed; whichever of those two calls comes last before show()
 * wins.
 */
package com.alvavan.xueba.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.BaseDialog;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;

@TypeRange(min = R.layout.dialog_tip_centre)
public final class TipDialog extends BaseDialog {
    private Button btn_positive;
    private Button btn_negative;
    private Button btn_positive_single;
    private LinearLayout ll;
    private TextView tv_title;
    private TextView tv_tip;
    /**
     * False by default, so a dialog with no negative button set shows in single-button mode.
     */
    private boolean isShowNegative;

    public TipDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    /**
     * Title, tip and the buttons in one go: buttons[0] is the negative one, buttons[1] the positive
     * one, each with its listener and tag (a null listener closes the dialog).
     */
    public TipDialog(Context context, String title, String tip, String[] buttons, View.OnClickListener[] listeners,
                     Object[] tags) {
        // setNegativeButton runs here, so isShowNegative becomes true even when buttons[0] is
        // empty: the negative button is then hidden but show() still uses the two-button row. Each
        // array needs at least two entries.
        this(context);
        setTitle(title);
        setTip(tip);
        setNegativeButton(buttons[0], listeners[0], tags[0]);
        setPositiveButton(buttons[1], listeners[1], tags[1]);
    }

    /**
     * Only the flag changes; the layout switch happens in show(). A later negative-button setter
     * turns two-button mode back on.
     */
    public final TipDialog useSingleButton() {
        isShowNegative = false;
        return this;
    }

    public final TipDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            if (tv_title != null) {
                tv_title.setVisibility(View.GONE);
            }
        } else {
            if (tv_title != null) {
                tv_title.setText(title);
            }
            if (tv_title != null) {
                tv_title.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public final TipDialog setTip(String text) {
        if (tv_tip != null) {
            tv_tip.setText(Html.fromHtml(text));
        }
        return this;
    }

    /**
     * A null button makes this do nothing; otherwise empty text hides it, and a null tag keeps any
     * earlier tag.
     */
    private void bindButton(TextView button, String text, View.OnClickListener clickListener, Object tag) {
        if (button == null) return;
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
            if (button != null) {
                button.setOnClickListener(new TipDismissListener(this));
            }
        } else {
            if (button != null) {
                button.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Both positive buttons get the same text, listener and tag, so whichever one show() makes
     * visible behaves the same.
     */
    public final TipDialog setPositiveButton(String text, View.OnClickListener clickListener, Object tag) {
        bindButton(btn_positive, text, clickListener, tag);
        bindButton(btn_positive_single, text, clickListener, tag);
        return this;
    }

    public final TipDialog setPositive(String text, View.OnClickListener clickListener) {
        return setPositiveButton(text, clickListener, null);
    }

    public final TipDialog setNegativeButton(String text, View.OnClickListener clickListener, Object tag) {
        isShowNegative = true;
        bindButton(btn_negative, text, clickListener, tag);
        return this;
    }

    /**
     * Negative button labelled 取消 with no listener, so it dismisses via TipDismissListener.
     */
    public final TipDialog setCancelText() {
        return setNegativeButton("取消", null, null);
    }

    public final TipDialog setNegative(String text, View.OnClickListener clickListener) {
        return setNegativeButton(text, clickListener, null);
    }

    /**
     * The positive button, under the name the leave screens use for it.
     */
    public final TipDialog setPositiveUp(String text, View.OnClickListener clickListener) {
        return setPositiveButton(text, clickListener, null);
    }

    /**
     * Centres the tip, or aligns it left (still vertically centred).
     */
    public final TipDialog setCenter(boolean isCenter) {
        if (tv_tip != null) {
            tv_tip.setGravity(isCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        return this;
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Two-button mode lets an outside touch close the dialog; single-button mode blocks both back
     * and outside-touch cancelling, so the user closes it through the button.
     */
    @Override
    public void show() {
        if (isShowNegative) {
            setCanceledOnTouchOutside(true);  // 设置窗口是否可以通过了点击外层窗口关闭
            if (ll != null) {
                ll.setVisibility(View.VISIBLE);
            }
            if (btn_positive_single != null) {
                btn_positive_single.setVisibility(View.GONE);
            }
        } else {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            if (ll != null) {
                ll.setVisibility(View.GONE);
            }
            if (btn_positive_single != null) {
                btn_positive_single.setVisibility(View.VISIBLE);
            }
        }
        super.show();
    }

    public void showWithTitle(String title, String text) {
        setTitle(title);
        setTip(text);
        show();
    }

    /**
     * Same as showWithTitle; showMessage below passes a null title, which hides the title view.
     */
    public void showWithContent(String title, String text) {
        showWithTitle(title, text);
    }

    public void showMessage(String text) {
        showWithTitle(null, text);
    }
}
