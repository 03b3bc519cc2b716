package com.alvavan.xueba.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavan.xueba.BaseDialog;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.util.ToastUtil;

/**
 * Shown when the server answers 406: it asks for a verification code and hands the code to the
 * listener, which repeats the request with it. The progress dialog of that request is closed while
 * this one asks.
 */
@TypeRange(min = R.layout.dialog_check_user)
public class CheckUserDialog extends BaseDialog {
    private TextView tv_title;
    private EditText et;
    @FieldMarker
    private Button btn_positive;
    @FieldMarker
    private Button btn_negative;

    private final LoadingDialog progress;
    private final CodeSubmitListener onCode;
    private final String message;

    public CheckUserDialog(Activity activity, LoadingDialog progress, CodeSubmitListener onCode, String message) {
        super(activity, R.style.dialog_style);
        this.progress = progress;
        this.onCode = onCode;
        this.message = message;
        setCanceledOnTouchOutside(false);
    }

    /**
     * firstAsk is true when the server asks for a code (406), false when the entered code was not
     * accepted (407).
     */
    public void showCodeDialog(boolean firstAsk) {
        if (tv_title != null) {
            tv_title.setText(firstAsk ? message : "验证码错误，请重新输入");
        }
        if (et != null) {
            et.setText("");
        }
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.show();
    }

    @Override
    public void show() {
        showCodeDialog(true);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_positive) {
            String code = et == null ? "" : et.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            dismiss();
            if (onCode != null) {
                onCode.onCodeSubmitted(code);
            }
        } else {
            dismiss();
        }
    }
}
