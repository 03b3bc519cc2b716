/*
 * Shows the questions of a homework or monthly exam one at a time as formula layouts, starting at
 * the first unanswered one, and sends the picked option to the server. onContentReady reads the
 * Homework from saved state or the intent and picks homework or exam mode from the title. It then
 * calls findFirstUnanswered to set the 1-based mProgress before showQuestion draws that question.
 * Tapping an option row highlights it through selectOption and stores its opt_id as the tag of
 * btn_ok. Pressing btn_ok sets isFinishSegmenting and calls submitAnswer, which reports the time
 * spent since startTime.
 */
package com.alvavan.xueba.activity.task

import android.content.ComponentCallbacks2
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.MyApplication
import com.alvavan.xueba.R
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.homework.Choice
import com.alvavan.xueba.bean.homework.ExamMonthResult
import com.alvavan.xueba.bean.homework.Homework
import com.alvavan.xueba.dialog.LoadingDialog
import com.alvavan.xueba.net.HomeworkApi
import com.alvavan.xueba.net.ServiceFactory
import com.alvavan.xueba.util.CommonUtils
import com.alvavan.xueba.util.LogUtil2
import com.alvavan.xueba.util.ViewUtils
import com.alvavan.xueba.view.LatexLinearLayout

@TypeRange(min = R.layout.activity_task_choice)
class HomeworkChoiceActivity : BaseActivity() {
    private var btn_back: TextView? = null
    @FieldMarker private var btn_ok: Button? = null
    private var btn_right: TextView? = null
    private var tv_title: TextView? = null
    private lateinit var title: String

    /**
     * 作业
     */
    private lateinit var mHomework: Homework
    /**
     * Start time.
     */
    private var startTime = 0L
    /**
     * Last trim memory [android.content.ComponentCallbacks2] level
     * 最近一次挂起操作系统的状态级别
     */
    private var level = -1

    /**
     * 1-based position of the current question in exe_list, so exe_list[mProgress - 1] is the one
     * on screen; 0 means no unanswered question has been found yet.
     */
    private var mProgress = 0
    /**
     * true:提示窗UI中时，防止多次提交
     */
    private var isFinishSegmenting = false

    /**
     * Set to false in onContentReady when the title contains 考; it picks the submit endpoint in
     * submitAnswer and decides whether btn_right shows the progress count.
     */
    private var isHomework = true

    /**
     * Option rows A to D; showOption fills them with option positions 0 to 3, and their ids choose
     * the same positions in onClick.
     */
    @FieldMarker private var ll_a: LinearLayout? = null
    @FieldMarker private var ll_b: LinearLayout? = null
    @FieldMarker private var ll_c: LinearLayout? = null
    @FieldMarker private var ll_d: LinearLayout? = null
    /**
     * 题目属性布局
     */
    private var ll_prop: LinearLayout? = null
    /**
     * 题干布局
     */
    private var ll_question: LinearLayout? = null
    private var tv_a: TextView? = null
    private var tv_b: TextView? = null
    private var tv_c: TextView? = null
    private var tv_d: TextView? = null
    private lateinit var mDialog: LoadingDialog

    /**
     * Show text format option. 展示公式
     */
    private fun showOption(layout: LinearLayout, exe: Choice, opt_pos: Int) {
        // Remove view if needed. 布局layout，有多个选项内容布局，移除其中一个
        if (layout.childCount > 1) {
            // Only the child at index 1 is replaced, so reusing a row for the next question keeps
            // two children instead of piling up formula views.
            layout.removeViewAt(1)
        }
        // Set view's visibility and content if needed. 公式
        if (exe.opts.size > opt_pos) {
            layout.visibility = View.VISIBLE
            val opt_desc = exe.opts[opt_pos].opt_desc
            val text = CommonUtils.trimOption(opt_desc)
            layout.addView(LatexLinearLayout(this, text))
        } else {
            layout.visibility = View.GONE
        }
    }

    /**
     * Select option.
     *
     * @param tv_opt option’s TextView
     */
    private fun selectOption(tv_opt: TextView?) {
        // All four rows are reset first so at most one looks selected; passing null only clears
        // the highlight and leaves btn_ok as it was.
        tv_a!!.setBackgroundResource(R.drawable.shape_task_choice_item_def)
        tv_b!!.setBackgroundResource(R.drawable.shape_task_choice_item_def)
        tv_c!!.setBackgroundResource(R.drawable.shape_task_choice_item_def)
        tv_d!!.setBackgroundResource(R.drawable.shape_task_choice_item_def)
        tv_a!!.setTextColor(resources.getColor(R.color.text_black))
        tv_b!!.setTextColor(resources.getColor(R.color.text_black))
        tv_c!!.setTextColor(resources.getColor(R.color.text_black))
        tv_d!!.setTextColor(resources.getColor(R.color.text_black))
        if (tv_opt != null) {
            tv_opt.setBackgroundResource(R.drawable.shape_task_choice_item_selected)
            tv_opt.setTextColor(resources.getColor(R.color.text_white))
            btn_ok!!.isEnabled = true
        }
    }

    /**
     * 提交答案
     * @param exe 题目
     * @param answer 答案
     */
    private fun submitAnswer(exe: Choice, answer: String) {
        mDialog.showTip("提交中...")
        if (isHomework) {
            // The stay time is milliseconds from elapsedRealtime since startTime, which
            // showQuestion set; the homework call sends it as a Long, while the exam path below
            // narrows it to Int for ExamMonthResult.stay_time.
            ServiceFactory.INSTANCE.createService(HomeworkApi::class.java).submitAnswer(mHomework.hw_id, exe.exe_id, answer, SystemClock.elapsedRealtime() - startTime).enqueue(HomeworkSubmitCallback(this, exe, answer))
        } else {
            val result = ExamMonthResult()
            result.answer = answer
            result.exe_id = exe.exe_id
            result.stay_time = (SystemClock.elapsedRealtime() - startTime).toInt()
            ServiceFactory.INSTANCE.createService(HomeworkApi::class.java).submitExamMonthResult(mHomework.hw_id, result).enqueue(ExamMonthAnswerCallback(this, exe, answer))
        }
    }

    /**
     * 遍历题目，找到还没有作答的题目
     * @return 位置
     */
    private fun findFirstUnanswered(): Int {
        // Sets mProgress as a side effect: answers ["B", "", "C"] stop at position 1, giving
        // mProgress 2. If every question is answered, the loop never breaks and the previous
        // mProgress is returned unchanged (0 on the first call).
        var position = 0
        val listExe = mHomework.exe_list
        for (exe in listExe) {
            if (TextUtils.isEmpty(exe.answer)) {
                mProgress = position + 1// 编号从一开始
                break
            }
            position++
        }
        return mProgress
    }

    /**
     * 布局题干选项
     * Load default View.
     */
    private fun showQuestion() {
        // With no title the bar shows progress like "3/10". With a title it shows that title, and
        // in exam mode btn_right carries the count instead.
        tv_title!!.text = if (TextUtils.isEmpty(title)) {
            StringBuilder().append(mProgress.toString()).append("/").append(mHomework.exe_list.size).toString()
        } else {
            btn_right?.let {
                if (isHomework) {// 作业
                    it.visibility = View.INVISIBLE
                } else {// 月考练习
                    it.text = StringBuilder().append(mProgress.toString()).append("/").append(mHomework.exe_list.size).toString()
                    it.visibility = View.VISIBLE
                }
            }
            title
        }
        // The button stays disabled until an option of this question is tapped; selectOption(null)
        // clears the previous question's highlight.
        btn_ok!!.isEnabled = false
        selectOption(null)
        // Resetting here makes the stay time sent by submitAnswer cover only the question being
        // drawn.
        startTime = SystemClock.elapsedRealtime()// 此时题目映射到UI
        // Requires mProgress >= 1; onContentReady only reaches showQuestion after checking that.
        val exe = mHomework.exe_list[mProgress - 1]
        ll_question!!.removeAllViews()
        val question = exe.content
        ll_question!!.addView(LatexLinearLayout(this, question))
        showOption(ll_a!!, exe, 0)
        showOption(ll_b!!, exe, 1)
        showOption(ll_c!!, exe, 2)
        showOption(ll_d!!, exe, 3)
    }

    /**
     * Keeps the screen on while answering, and FLAG_SECURE blocks screenshots and display on
     * non-secure screens.
     */
    override fun onPreCreate() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON// 保持屏幕常亮
                or WindowManager.LayoutParams.FLAG_SECURE)// 禁止截屏
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        (MyApplication.getInstance() as MyApplication).initCrashHandler()
        btn_back!!.visibility = View.INVISIBLE
        btn_right!!.visibility = View.INVISIBLE
        // Saved state wins, so a recreated activity uses the Homework written by
        // onSaveInstanceState instead of the original intent extra.
        val obj = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("Homework")
        } else {
            intent.getSerializableExtra("Homework")
        }
        if (obj == null) {
            ViewUtils.showToast("数据异常")
        } else {
            mHomework = obj as Homework
            title = intent.getStringExtra("title") ?: ""
            isHomework = !title.contains("考")
            // A null exe_list skips this check; an empty one shows a toast and closes the screen
            // before any dialog or question is set up.
            if (mHomework.exe_list != null) {
                if (mHomework.exe_list.isEmpty()) {
                    ViewUtils.showToast("无题可做！")
                    finish()
                    return
                }
            }
            mDialog = LoadingDialog(this)
            mDialog.setCancelable(false)
            // This must run before showQuestion because it sets mProgress.
            findFirstUnanswered()
            // mProgress stays 0 when every question already has an answer, and this case is
            // reported as a data error.
            if (mProgress < 1) {
                ViewUtils.showToast("数据异常！")
                finish()
            } else {
                showQuestion()
                ll_prop!!.visibility = View.GONE
            }
        }
    }

    /**
     * super is not called, so back never leaves the screen while questions are being answered.
     */
    override fun onBackPressed() {
        ViewUtils.showToast("做题过程中返回功能暂不可用")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_ok -> {
                // 提交答案
                if (isFinishSegmenting) {
                    return
                } else {
                    isFinishSegmenting = true
                }
                // The tag is the opt_id stored by an option click below and is cast to Int.
                val answer = (v.tag as Int).toString()
                val exe = mHomework.exe_list[mProgress - 1]
                submitAnswer(exe, answer)
            }
            // Indexes 0 to 3 in these branches match the positions given to showOption, and rows
            // for missing options are hidden.
            R.id.ll_a -> {
                // 选项A
                selectOption(tv_a)
                val a = mHomework.exe_list[mProgress - 1].opts[0]
                btn_ok!!.tag = a.opt_id
            }
            R.id.ll_b -> {
                // 选项B
                selectOption(tv_b)
                val b = mHomework.exe_list[mProgress - 1].opts[1]
                btn_ok!!.tag = b.opt_id
            }
            R.id.ll_c -> {
                // 选项C
                selectOption(tv_c)
                val c = mHomework.exe_list[mProgress - 1].opts[2]
                btn_ok!!.tag = c.opt_id
            }
            R.id.ll_d -> {
                // 选项D
                selectOption(tv_d)
                val d = mHomework.exe_list[mProgress - 1].opts[3]
                btn_ok!!.tag = d.opt_id
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the Homework is saved; mProgress is not stored but rebuilt by findFirstUnanswered
        // when the screen is recreated.
        outState.putSerializable("Homework", mHomework)
        super.onSaveInstanceState(outState)
    }

    /**
     * A warning appears only when the level rises above the last recorded one. Going from -1 to
     * TRIM_MEMORY_RUNNING_LOW shows it once, and repeats of the same level stay silent. Every
     * level is still stored and logged.
     */
    override fun onTrimMemory(level: Int) {
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
            -> if (this.level < level) ViewUtils.showToast("警告！APP存在被系统关闭的风险！")
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
            -> if (this.level < level) ViewUtils.showToast("警告！系统内存极低！")
        }
        this.level = level
        LogUtil2.warn("onTrimMemory level=" + level)
        super.onTrimMemory(level)
    }

    /**
     * Accessors for the Java callbacks of this screen (HomeworkSubmitCallback, ExamMonthAnswerCallback).
     */
    companion object {
        /**
         * The Java submit callbacks use these to reach private state and showQuestion from outside
         * the class.
         */
        @JvmStatic fun setFinishSegmenting(activity: HomeworkChoiceActivity, value: Boolean) { activity.isFinishSegmenting = value }
        @JvmStatic fun getDialog(activity: HomeworkChoiceActivity) = activity.mDialog
        @JvmStatic fun getHomework(activity: HomeworkChoiceActivity) = activity.mHomework
        @JvmStatic fun getProgress(activity: HomeworkChoiceActivity) = activity.mProgress
        @JvmStatic fun getComputedProgress(activity: HomeworkChoiceActivity) = activity.findFirstUnanswered()
        @JvmStatic fun callShowQuestion(activity: HomeworkChoiceActivity) = activity.showQuestion()
        @JvmStatic fun getTitle(activity: HomeworkChoiceActivity) = activity.title
    }
}
