/*
 * Screen for reporting a lesson problem. The user ticks one or more problem checkboxes and may add
 * a description. Commit validates both and passes them, with the loading dialog, to
 * LogUtil.reportError. The selection is collected by reflection over the activity's CheckBox
 * fields rather than from a fixed list, so adding a checkbox field adds it to the report.
 */
package com.alvavan.xueba.activity.rts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.ViewUtils;

import java.lang.reflect.Field;

@TypeRange(min = R.layout.activity_rts_report)
public class ReportActivity extends BaseActivity {
    @FieldMarker
    private Button btn_right, btn_back;
    private CheckBox cb_1, cb_2, cb_3, cb_4, cb_5, cb_6, cb_7;
    private EditText et_describe;
    private TextView tv_title;
    private LoadingDialog mDialog;

    /**
     * A null text yields an empty string, so callers can test with TextUtils.isEmpty without a
     * null check.
     */
    private String textOf(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString();
    }

    private String getDescribeText() {
        return textOf(et_describe);
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        tv_title.setVisibility(View.VISIBLE);
        btn_back.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);

        tv_title.setText(R.string.personal_center);
        btn_right.setText(R.string.commit);

        mDialog = new LoadingDialog(this);
        // The dialog can be dismissed by the user while a report is sent.
        mDialog.setCancelable(true);

        // The log writer is closed as soon as the screen is ready, before any report is sent.
        LogUtil.closeLogWriter();
    }

    //选中的问题类型，以";"分隔
    public String getSelectedProblems() {
        // Only fields declared on the runtime class are scanned, so a subclass would not see these
        // private checkboxes. The order of getDeclaredFields is not guaranteed, so the order of
        // the joined labels is not fixed.
        Field[] fields = getClass().getDeclaredFields();
        StringBuilder stringBuilder = new StringBuilder();
        for (Field field : fields) {
            if (CheckBox.class.isAssignableFrom(field.getType())) {
                try {
                    Object object = field.get(this);
                    if (object != null) {
                        CheckBox checkBox = (CheckBox) object;
                        if (checkBox.isChecked()) {
                            // Every checked label is followed by ";". Checked boxes labelled A and
                            // B give "A;B;", and none checked gives "".
                            stringBuilder.append(checkBox.getText()).append(";");
                        }
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is skipped, and the other checkboxes are still
                    // collected.
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                String type = getSelectedProblems();
                if (TextUtils.isEmpty(type)) {
                    ViewUtils.showToast("请选择问题类型");
                    return;
                }
                String describe = getDescribeText();
                // The "其它;" match is a substring test, so a label that ends in 其它 also requires a
                // description.
                if (type.contains("其它;") && TextUtils.isEmpty(describe)) {
                    ViewUtils.showToast("请具体描述问题");
                    return;
                }

                LogUtil.reportError(type, describe, this, mDialog);

                break;
            // Any other clicked view closes the screen without reporting.
            default:
                finish();
                break;
        }
    }
}
