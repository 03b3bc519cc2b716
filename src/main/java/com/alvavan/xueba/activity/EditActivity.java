/*
 * Edits one profile text value whose kind is chosen by the integer type extra.
 * AppData.createEditNameUi supplies the title, tip, hint, input type, length limit and button text
 * for that type. start launches the screen for a result, with the type as the request code. The
 * right button trims the text and rejects empty text or invalid characters. It then validates per
 * type and returns the text under a key for that type, except that type 5 first asks for
 * confirmation in a bottom dialog.
 */
package com.alvavan.xueba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.EditNameUI;
import com.alvavan.xueba.config.AppData;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;

@TypeRange(min = R.layout.activity_edit)
public class EditActivity extends BaseActivity {

    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    private EditText et;
    private TextView tv;
    @FieldMarker
    Button btn_right;
    @FieldMarker
    private Button btn_clear;
    private LoadingDialog mDialog;
    BottomDialog mQQBindingTipDialog;

    /**
     * The type doubles as the request code, so the caller's onActivityResult receives it back and
     * can match the result to the field that was edited.
     */
    public static void start(Activity activity, int type, String content) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, type);
    }

    @Override
    protected void onPreCreate() {
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        // A missing type extra reads as -1 and is still passed to createEditNameUi.
        int type = getIntent().getIntExtra("type", -1);
        EditNameUI ui = AppData.createEditNameUi(type);

        btn_back.setVisibility(View.VISIBLE);
        tv_title.setText(ui.title);

        btn_right.setVisibility(View.VISIBLE);

        // The tip line keeps its layout visibility unless the UI gives non-empty tip text.
        if (!TextUtils.isEmpty(ui.tip)) {
            tv.setText(ui.tip);
            tv.setVisibility(View.VISIBLE);
        }

        et.setHint(ui.hint);
        et.setInputType(ui.inputType);
        // This replaces any existing filters with a single length cap, so typed or pasted text
        // stops at maxLength characters.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ui.maxLength)});
        btn_right.setText(ui.btnText);

        // signature (10) and introduction (17) are multi-line inputs
        if (type != 10
                && type != 17) {
            et.setSingleLine(true);
            et.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            // Single-line types get a clear button bound to the text and an enter-key listener.
            // The multi-line types hide the clear button and show three lines instead.
            ShareUtils.bindClear(et, btn_clear);

            et.setOnKeyListener(new EnterKeyListener(this));
        } else {
            btn_clear.setVisibility(View.GONE);
            et.setSingleLine(false);
            et.setLines(3);
        }

        String content = getIntent().getStringExtra("content");
        // A null extra becomes empty text, which puts the cursor at position 0.
        content = content == null ? "" : content;

        et.setText(content);

        int cursorPostion = content.length();
        // setText passes through the length filter, so content longer than maxLength is cut.
        // Clamping keeps the selection inside the shortened text: for example, 30 characters with
        // a maxLength of 20 puts the cursor at 20.
        cursorPostion = cursorPostion > ui.maxLength ? ui.maxLength : cursorPostion;

        et.setSelection(cursorPostion);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right: {
                int type = getIntent().getIntExtra("type", -1);
                String content = et.getText().toString().trim();
                // content is already trimmed, so input made only of whitespace is rejected here as
                // empty.
                if (content.trim().length() == 0) {
                    ViewUtils.showToast("不能为空");
                    return;
                }
                if (CommonUtils.containsInvalidChar(content)) {
                    ViewUtils.showToast("不支持emoji表情");
                    return;
                }
                // Each accepted type writes the text into the launching intent under its own key
                // and returns it with RESULT_OK. A type not listed here leaves the screen open and
                // returns nothing.
                switch (type) {
                    case 21:
                        setResult(RESULT_OK, getIntent().putExtra("hobbys", content));
                        finish();
                        break;
                    case 17:
                        setResult(RESULT_OK, getIntent().putExtra("infor", content));
                        finish();
                        break;
                    case 10:
                        setResult(RESULT_OK, getIntent().putExtra("signature", content));
                        finish();
                        break;
                    case 7:
                        // For types 7 and 1, a special character shows a toast and breaks out
                        // without finishing, so the user can correct the text.
                        if (CommonUtils.INSTANCE.containsSpecialChar(content)) {
                            ViewUtils.showToast("不能有特殊字符");
                            break;
                        }
                        setResult(RESULT_OK, getIntent().putExtra("school", content));
                        finish();
                        break;
                    case 1:
                        if (CommonUtils.INSTANCE.containsSpecialChar(content)) {
                            ViewUtils.showToast("不能有特殊字符");
                            break;
                        }
                        setResult(RESULT_OK, getIntent().putExtra("realname", content));
                        finish();
                        break;
                    case 5:
                        // Type 5 returns no result directly. The confirm button's listener is
                        // given this activity and the entered number instead.
                        if (!CommonUtils.INSTANCE.isQqNumber(content)) {
                            ViewUtils.showToast("QQ号码格式不正确");
                            return;
                        }
                        // The dialog is built on first use and reused on later clicks; its
                        // continue button carries the number confirmed now.
                        if (mQQBindingTipDialog == null) {
                            mQQBindingTipDialog = new BottomDialog(this);
                            mQQBindingTipDialog.setNegative("取消", (View.OnClickListener) null);
                        }
                        mQQBindingTipDialog.setPositiveUp("继续",
                                new QqBindClickListener(this, content));

                        String qqTitle = "确认绑定QQ" + content;
                        String qqContent = this.getString(R.string.qq_tip_content, content);
                        mQQBindingTipDialog.showWithContent(qqTitle, qqContent);
                        break;
                    case 6:
                        // Type 6 returns early on an invalid number, keeping the screen open.
                        if (!CommonUtils.INSTANCE.isPhoneNumber(content)) {
                            ViewUtils.showToast("请输入合法的手机号码");
                            return;
                        }
                        setResult(RESULT_OK, getIntent().putExtra("mobilenumber", content));
                        finish();
                        break;
                }
                break;
            }
            case R.id.btn_clear:
                // The field takes focus before it is emptied, so the user can type again at once.
                et.requestFocus();
                et.setText("");
                break;
        }
    }
}
