/*
 * Screen where a student asks for leave from one course. It is opened with courseId and tip
 * extras, shows the tip as HTML, and keeps btn_ask enabled only while the agreement box is
 * checked. Pressing btn_ask asks the server for the course's paired courses through
 * getCourseBrother. LeaveConfirmCallback stores the answer in doubleCourse and fills the lazily
 * built tip dialog, whose confirm button leads on to choosing a time. The activity is also the
 * progress view for its requests, backed by a lazily created LoadingDialog.
 */
package com.alvavan.xueba.activity.leave;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.TipDialog;
import com.alvavan.xueba.net.LeaveApiKt;
import com.alvavan.xueba.view.IProgressDialogView;
import com.loopj.android.http.RequestHandle;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@TypeRange(layout = R.layout.activity_ask4_leave)
public final class Ask4LeaveActivity extends BaseActivity implements IProgressDialogView {
    /**
     * Property references for the two lazily created dialogs, in the order tipDialog, then
     * mDialog.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Ask4LeaveActivity.class),
            "tipDialog", "getTipDialog()Lcom/alvavan/xueba/dialog/TipDialog;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Ask4LeaveActivity.class), "mDialog", "getMDialog()Lcom/alvavan/xueba/dialog/LoadingDialog;"))};
    public static final Ask4LeaveLauncher Companion = new Ask4LeaveLauncher(null);
    private HashMap _$_findViewCache;
    @FieldMarker
    private Button btn_ask;
    @FieldMarker
    private Button btn_back;
    private CheckBox cb_agreement;
    /**
     * Set from the courseId extra in onContentReady; onClick throws an uninitialized-property
     * error if btn_ask is handled before that.
     */
    public String courseId;
    /**
     * Filled by LeaveConfirmCallback with the server's answer and read by ApplyLeaveClickListener;
     * it stays null until the first answer arrives.
     */
    private DoubleCourse doubleCourse;
    private TextView tv_tip;
    private TextView tv_title;
    /**
     * Both dialogs are built on first access, so the setup in AskLeaveTipDialogFactory runs once
     * per activity instance.
     */
    private final Lazy tipDialogDelegate = LazyKt.lazy(new AskLeaveTipDialogFactory(this));
    private final Lazy mDialogDelegate = LazyKt.lazy(new AskLeaveProgressDialogFactory(this));

    private final TipDialog getTipDialog() {
        return (TipDialog) this.tipDialogDelegate.getValue();
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            finish();
        }
        String string;
        TextView textView = this.tv_title;
        if (textView != null) {
            textView.setText((CharSequence) "我要请假");
        }
        textView = this.tv_tip;
        if (textView != null) {
            textView.setText(Html.fromHtml(getIntent().getStringExtra("tip")));
        }
        string = getIntent().getStringExtra("courseId");
        // A null courseId extra throws here, so the field is never left holding null.
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "intent.getStringExtra(\"courseId\")");
        this.courseId = string;
        CheckBox checkBox = this.cb_agreement;
        if (checkBox != null) {
            // The listener is attached before setChecked(false), so an uncheck caused by that call
            // disables btn_ask; CompoundButton reports only real state changes.
            checkBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        }
        checkBox = this.cb_agreement;
        if (checkBox != null) {
            checkBox.setChecked(false);
        }
    }

    public static final TipDialog access$getTipDialog$p(Ask4LeaveActivity $this) {
        return $this.getTipDialog();
    }

    public final void setDoubleCourse(DoubleCourse doubleCourse) {
        this.doubleCourse = doubleCourse;
    }

    @Override
    public void showProgressDialog(String tip, RequestHandle requestHandle) {
        // Every request reuses the same lazily built LoadingDialog, which receives that request's
        // handle before the tip is shown.
        getMDialog().setHandle(requestHandle);
        getMDialog().showTip(tip);
    }

    public final DoubleCourse getDoubleCourse() {
        return this.doubleCourse;
    }

    @Override
    public void dismissProgressDialog() {
        getMDialog().dismiss();
    }

    public final LoadingDialog getMDialog() {
        return (LoadingDialog) this.mDialogDelegate.getValue();
    }

    public final Button getBtnAsk() {
        return this.btn_ask;
    }

    @Override
    public void onClick(View v) {
        // Only btn_ask starts the request; any other clicked view routed here closes the screen.
        if (Intrinsics.areEqual(v, this.btn_ask)) {
            String str = this.courseId;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("courseId");
            }
            LeaveApiKt.getCourseBrother(this, str, new LeaveConfirmCallback(this));
            return;
        }
        finish();
    }
}
