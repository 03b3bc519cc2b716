/*
 * Shows the course and the chosen time slots for a leave request, then sends the typed reason
 * either as a new request or as a change to an existing one. onContentReady loads the course,
 * teacher name, up to two time slots, the substitute flag and an optional LeaveDetail, from saved
 * state if present and otherwise from the intent. onSaveInstanceState writes the same keys back.
 * onClick checks the reason and picks changeLeave or postLeave. showError and showEmpty drive the
 * loading dialog while a request runs.
 */
package com.alvavan.xueba.activity.leave

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.loopj.android.http.RequestHandle
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.R
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.leave.DoubleCourse
import com.alvavan.xueba.bean.leave.ItemWork
import com.alvavan.xueba.bean.leave.LeaveDetail
import com.alvavan.xueba.dialog.LoadingDialog
import com.alvavan.xueba.contract.ErrorView
import com.alvavan.xueba.net.changeLeave
import com.alvavan.xueba.net.postLeave
import com.alvavan.xueba.util.DateUtil
import com.alvavan.xueba.util.LeaveTimeFormatter
import com.alvavan.xueba.util.ViewUtils

@TypeRange(min = R.layout.activity_commit_apply)
/**
 * 提交申请的页面，用来提交申请和修改申请
 */
class CommitApplyActivity : BaseActivity(), ErrorView {
    /**
     * 课程数据
     */
    lateinit var doubleCourse: DoubleCourse
    /**
     * Teacher name, shown only in make-up mode; null is shown as 无.
     */
    private var tname: String? = null
    /**
     * 第一个时间段
     */
    private var first: ItemWork? = null
    /**
     * 第二个时间段
     */
    private var second: ItemWork? = null
    /**
     * 代课
     */
    private var substitute = false
    /**
     * 如果处于修改申请状态下就有具体详情
     */
    private var detail: LeaveDetail? = null

    /**
     * Built on first read, through progressDialog or here, so no dialog exists before it is first
     * used.
     */
    private val mDialog: LoadingDialog by lazy(CommitApplyDialogProvider(this))

    /**
     * Gives the dialog the request handle before showing the message, so the tip is shown with
     * that request attached.
     */
    override fun showError(message: String, error: RequestHandle) {
        progressDialog.setHandle(error)
        progressDialog.showTip(message)
    }

    /**
     * Clicks within 1000 ms of the last accepted click are dropped: accepted at 5000, a click at
     * 5800 is ignored and one at 6100 passes. elapsedRealtime is unaffected by wall-clock changes.
     * Any view other than btn_commit closes the activity.
     */
    override fun onClick(v: View) {
        val end = SystemClock.elapsedRealtime()
        if (end - lastClickTime < 1000) {
            return;
        }
        lastClickTime = end

        when (v) {
            // An empty reason and a reason of 1 to 9 characters get different toasts; a
            // 10-character reason passes.
            btn_commit -> {
                val comment = et_comment?.text.toString()
                if (comment.isEmpty()) {
                    ViewUtils.showToast("请填写请假原因")
                    return
                }
                if (comment.length < 10) {
                    ViewUtils.showToast("请假原因不得少于10个字")
                    return
                }
                val callback = CommitApplySubmitCallback(this)
                val id = detail?.apply?.id
                // This id test is the same one isChanging uses.
                if (id != null) {//如果id不为空，那么说明是修改申请，所以此时是修改申请，通过changeLeave方法
                    // type is "3" for a substitute request and "0" otherwise; a missing slot is
                    // sent as null values.
                    changeLeave(this, id, mapOf(
                            "type" to if (substitute) "3" else "0",
                            "reason" to comment,
                            "start1" to first?.start,
                            "end1" to first?.end,
                            "start2" to second?.start,
                            "end2" to second?.end
                    ), callback)
                } else {
                    // Student and course ids come from course1. delay is null unless a detail was
                    // passed whose apply has no id.
                    postLeave(this, mapOf(
                            "studentId" to doubleCourse.course1?.studentUid,
                            "courseId" to doubleCourse.course1?.id,
                            "type" to if (substitute) "3" else "0",
                            "reason" to comment,
                            "start1" to first?.start,
                            "end1" to first?.end,
                            "start2" to second?.start,
                            "end2" to second?.end,
                            "delay" to detail?.apply?.delay
                    ), callback)
                }
            }
            else -> finish()
        }
    }

    /**
     * Starting at 0 lets the first click through, since time since boot is then far above 1000 ms.
     */
    private var lastClickTime: Long = 0
    /**
     * Only closes the loading dialog.
     */
    override fun showEmpty() {
        progressDialog.dismiss()

    }

    /**
     * Saved state wins over the intent, so a recreated screen keeps its values. DoubleCourse is a
     * hard cast and must be present; the other objects fall back to null, and substitute to false.
     */
    override fun onContentReady(bundle: Bundle?) {
        if (bundle != null) {
            doubleCourse = bundle.getSerializable( "DoubleCourse") as DoubleCourse
            tname = bundle.getString( "tname")
            first = bundle.getSerializable(param2) as? ItemWork
            second = bundle.getSerializable(param3) as? ItemWork
            substitute = bundle.getBoolean(param4, false)
            detail = bundle.getSerializable( "LeaveDetail") as? LeaveDetail
        } else {
            doubleCourse = intent.getSerializableExtra( "DoubleCourse") as DoubleCourse
            tname = intent.getStringExtra( "tname")
            first = intent.getSerializableExtra(param2) as? ItemWork
            second = intent.getSerializableExtra(param3) as? ItemWork
            substitute = intent.getBooleanExtra(param4, false)
            detail = intent.getSerializableExtra( "LeaveDetail") as? LeaveDetail
        }

        val time: String
        if (substitute) {//如果处于代课状态那么展示代课的文字
            tv_title?.text = "申请代课"
            // Builds the original course time: course1's start date with 星期 shortened to 周, then
            // course1's end time, plus "、start-end" for course2 when it exists.
            val md = LeaveTimeFormatter.getMonthDayFormat().format(DateUtil.convertTime(doubleCourse.course1?.start)).replace("星期", "周")
            var end = LeaveTimeFormatter.getTimeFormat().format(DateUtil.convertTime(doubleCourse.course1?.end))
            if (doubleCourse.course2 != null) {//查看第二次上课的时间
                end += "、${LeaveTimeFormatter.getTimeFormat().format(DateUtil.convertTime(doubleCourse.course2?.start))}-${LeaveTimeFormatter.getTimeFormat().format(DateUtil.convertTime(doubleCourse.course2?.end))}"
            }
            tv_1?.text = "原课程时间：$md-$end"
            time = "代课时间："
        } else {
            tv_title?.text = "申请补课"
            tv_1?.text = "上课老师：" + if (tname != null) tname else "无"
            time = "补课时间："
        }
        // No slots gives the label plus 无. One slot gives its start date and end time. Two slots
        // give the first slot's date and end time, then "、" and the second slot's start and end
        // times only, without its date.
        val timeStr = when {
            first == null -> if (second == null) time + "无" else {
                val md = LeaveTimeFormatter.getMonthDayFormat().format(DateUtil.convertTime(second!!.start)).replace("星期", "周")
                time + md + "-" + LeaveTimeFormatter.getTimeFormat().format(DateUtil.convertTime(second!!.end))

            }
            second == null -> {
                val md = LeaveTimeFormatter.getMonthDayFormat().format(DateUtil.convertTime(first!!.start)).replace("星期", "周")
                time + md + "-" + LeaveTimeFormatter.getTimeFormat().format(DateUtil.convertTime(first!!.end))
            }
            else -> {
                val md = LeaveTimeFormatter.getMonthDayFormat().format(DateUtil.convertTime(first!!.start)).replace("星期", "周")
                time + md + "-" + LeaveTimeFormatter.getTimeFormat().format(DateUtil.convertTime(first!!.end)) + "、" +
                        LeaveTimeFormatter.getTimeFormat().format(DateUtil.convertTime(second!!.start)) + "-" +
                        LeaveTimeFormatter.getTimeFormat().format(DateUtil.convertTime(second!!.end))
            }
        }

        tv_new_time?.text = timeStr

        // The watcher gets the activity, which exposes the counter view through commentNum.
        et_comment?.addTextChangedListener(ReasonCounterWatcher(this))
    }


    /**
     * Any click that is not on btn_commit finishes the activity, and this includes this button.
     */
    @FieldMarker
    private var btn_back: android.widget.Button? = null

    private var tv_title: android.widget.TextView? = null

    private var tv_comment_num: android.widget.TextView? = null
    private var et_comment: android.widget.EditText? = null

    /**
     * Read-only access to the counter view from outside the class.
     */
    val commentNum: TextView? get() = this.tv_comment_num

    private var tv_1: android.widget.TextView? = null

    private var tv_new_time: android.widget.TextView? = null

    @FieldMarker
    private var btn_commit: android.widget.Button? = null

    val isSubstitute: Boolean get() = substitute
    /**
     * True only when editing an existing request, which matches the branch chosen in onClick.
     */
    val isChanging: Boolean get() = detail?.apply?.id != null
    val progressDialog get() = mDialog

    /**
     * Keys must stay the same as those read in onContentReady, or a recreated screen loses its
     * values or fails the DoubleCourse cast.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("DoubleCourse", doubleCourse)
        outState.putString("tname", tname)
        outState.putSerializable(param2, first)
        outState.putSerializable(param3, second)
        outState.putBoolean(param4, substitute)
        outState.putSerializable("LeaveDetail", detail)
        super.onSaveInstanceState(outState)
    }

    /**
     * These key values are the same strings used directly in onContentReady and
     * onSaveInstanceState.
     */
    companion object : ChooseTimeNavigator(null) {
        /**
         * 课程信息，进入这个页面时传入的参数
         */
        const val param = "DoubleCourse"
        const val param1 = "tname"
        /**
         * 第一个时间段
         */
        const val param2 = "first"
        /**
         * 第二个时间段
         */
        const val param3 = "second"
        /**
         * 是否为代课申请
         */
        const val param4 = "substitute"
        /**
         * 详情，修改申请时会传入
         */
        const val param5 = "LeaveDetail"
    }
}
