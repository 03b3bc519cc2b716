/*
 * Serves the screen shown when a make-up lesson has no suitable time, offering either a week's
 * extension or a substitute teacher. The course and leave detail come from saved state or the
 * launching intent, and the detail decides whether extending is allowed. Both offers go through
 * one tip dialog, and errors go through a lazily created loading dialog.
 */
package com.alvavan.xueba.activity.leave

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.loopj.android.http.RequestHandle
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.R
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.leave.DoubleCourse
import com.alvavan.xueba.bean.leave.LeaveDetail
import com.alvavan.xueba.dialog.LoadingDialog
import com.alvavan.xueba.dialog.TipDialog
import com.alvavan.xueba.contract.ErrorView

@TypeRange(min = R.layout.activity_no_time)
class NoTimeActivity : BaseActivity(), ErrorView {

    @FieldMarker
    private var btn_back: Button? = null
    @FieldMarker
    private var btn_more_time: Button? = null
    @FieldMarker
    private var btn_substitute: Button? = null
    private var tv_title: TextView? = null

    /**
     * It is assigned only in onContentReady, and onSaveInstanceState reads it, so saving before
     * that point throws.
     */
    lateinit var doubleCourse: DoubleCourse
    var detail: LeaveDetail? = null
        private set

    override fun onContentReady(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Saved state wins over the intent, so a recreated screen keeps the same objects. The
            // hard cast needs the course key to exist, while a missing detail just becomes null.
            doubleCourse = savedInstanceState.getSerializable("DoubleCourse") as DoubleCourse
            detail = savedInstanceState.getSerializable("LeaveDetail") as? LeaveDetail
        } else {
            doubleCourse = intent.getSerializableExtra("DoubleCourse") as DoubleCourse
            detail = intent.getSerializableExtra("LeaveDetail") as? LeaveDetail
        }
        // If the detail or its apply is null, the check below is null != 1, so extending stays
        // enabled. Only a delay of exactly 1 disables it.
        tv_title!!.text = "没有合适的时间"
        // a lesson can only be extended once
        btn_more_time!!.isEnabled = detail?.apply?.delay != 1
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("DoubleCourse", doubleCourse)
        outState.putSerializable("LeaveDetail", detail)
        super.onSaveInstanceState(outState)
    }

    /**
     * The request handle is attached to the loading dialog before its tip is shown.
     */
    override fun showError(message: String?, handler: RequestHandle?) {
        mDialog.setHandle(handler)
        mDialog.showTip(message)
    }

    override fun showEmpty() {
        mDialog.dismiss()
    }

    /**
     * Both buttons share this tip dialog. Each click sets its negative label and listener again
     * before showing it.
     */
    val tipDialog: TipDialog by lazy(NoTimeTipDialogFactory(this))
    val mDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onClick(v: View?) {
        if (v == btn_more_time) {
            tipDialog.setNegative("确定", LeaveCancelClickListener(this))
                    .showWithContent("", "确定要延长补课时间？<br/>每节课只能延长一次哦，补课时间延后7天。")
        } else if (v == btn_substitute) {
            tipDialog.setNegative("代课", ChooseTimeClickListener(this))
                    .showWithContent("", "如果老师课表没有合适的时间，本次课可以申请别的老师代课，确定要申请别的老师代课吗？")
        } else {
            // Any other view, btn_back or null included, closes the screen.
            finish()
        }
    }

    companion object : NoTimeActivityLauncher(null)
}
