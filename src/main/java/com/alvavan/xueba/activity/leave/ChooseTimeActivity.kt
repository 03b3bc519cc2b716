/*
 * Hosts a timetable fragment where the user picks time slots for either a substitute class or a
 * make-up class, depending on the substitute flag. The flag, course and optional leave detail
 * arrive as intent extras set by the companion's launcher. They are saved to the Bundle so a
 * recreated activity reads them from there instead. The fragment reports a choice through
 * setMessage as a Pair of ItemWork values. A successful result in onActivityResult marks the leave
 * as delayed and reloads the fragment.
 */
package com.alvavan.xueba.activity.leave

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.loopj.android.http.RequestHandle
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.R
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.leave.DoubleCourse
import com.alvavan.xueba.bean.leave.ItemWork
import com.alvavan.xueba.bean.leave.Leave
import com.alvavan.xueba.bean.leave.LeaveDetail
import com.alvavan.xueba.contract.ErrorView
import com.alvavan.xueba.dialog.LoadingDialog
import com.alvavan.xueba.fragment.TimetablesFragment
import com.alvavan.xueba.fragment.TimetablesFragmentFactory
import com.alvavan.xueba.net.changeLeave
import java.io.Serializable

/**
 * 类描述：选择代课/补课时间
 */
@TypeRange(R.layout.activity_choose_time)
class ChooseTimeActivity : BaseActivity(), ErrorView {
    @FieldMarker
    private var btn_back: Button? = null
    private var tv_title: TextView? = null
    /**
     * Selects substitute mode or make-up mode; it decides the title text and where a chosen pair
     * of slots is sent.
     */
    private var substitute: Boolean = false
    private var detail: LeaveDetail? = null
    lateinit var doubleCourse: DoubleCourse
    lateinit var fragment: TimetablesFragment

    override fun onContentReady(savedInstanceState: Bundle?) {
        // Filled only on first creation; the restore path reuses the fragment kept by the fragment
        // manager, so the list is not read again.
        var dcs: ArrayList<ItemWork>?
        if (savedInstanceState != null) {
            substitute = savedInstanceState.getBoolean("substitute", false)
            doubleCourse = savedInstanceState.getSerializable("DoubleCourse") as DoubleCourse
            detail = savedInstanceState.getSerializable("LeaveDetail") as? LeaveDetail
            val restored = supportFragmentManager.findFragmentByTag("TimetablesFragment")
            if (restored is TimetablesFragment) fragment = restored
        } else {
            substitute = intent.getBooleanExtra("substitute", false)
            doubleCourse = intent.getSerializableExtra("DoubleCourse") as DoubleCourse
            detail = intent.getSerializableExtra("LeaveDetail") as? LeaveDetail
            dcs = intent.getSerializableExtra("ItemWorks") as? ArrayList<ItemWork>

            val tag = "TimetablesFragment"
            val f = supportFragmentManager.findFragmentByTag(tag)
            if (f is TimetablesFragment) {
                fragment = f
                // showDelay becomes true only when detail and its apply exist and delay equals 1;
                // a null at either level gives false.
                fragment.showDelay = detail?.apply?.delay == 1
            } else {
                fragment = TimetablesFragmentFactory(null).newInstance(doubleCourse, dcs, substitute, detail)
                fragment.showDelay = detail?.apply?.delay == 1
                // commitAllowingStateLoss lets the add go through even if the state has already
                // been saved, without throwing.
                supportFragmentManager.beginTransaction().add(R.id.fl, fragment, tag).commitAllowingStateLoss()
            }
        }

        tv_title?.text = if (substitute) "选择代课时间" else "选择补课时间"
    }

    companion object : ChooseTimeLauncher(null) {
        fun startActivityForResult(doubleCourse: DoubleCourse, substitute: Boolean,
                                   detailObj: Any?, fragment: Fragment, code: Int,
                                   dcs: ArrayList<ItemWork>?) {
            val intent = Intent(fragment.context, ChooseTimeActivity::class.java)
            intent.putExtra("substitute", substitute)
            intent.putExtra("DoubleCourse", doubleCourse)
            // A detailObj that is not Serializable is stored as a null extra, so the activity
            // later reads a null detail.
            intent.putExtra("LeaveDetail", detailObj as? Serializable)
            intent.putExtra("ItemWorks", dcs)
            fragment.startActivityForResult(intent, code)
        }
    }

    /**
     * Any click routed here closes the activity without setting a result.
     */
    override fun onClick(view: View?) {
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("substitute", substitute)
        // DoubleCourse must be saved because the restore path casts it with as, not as?.
        outState.putSerializable("DoubleCourse", doubleCourse)
        outState.putSerializable("LeaveDetail", detail)
        super.onSaveInstanceState(outState)
    }

    override fun setMessage(result: Any?, what: Int) {
        super.setMessage(result, what)
        // Only a Pair result is acted on; each half is cast with as?, so a half that is not an
        // ItemWork becomes null.
        if (result is Pair<*, *>) {
            if (substitute) {
                CommitApplyActivity.chooseSubstituteTeacher(this, doubleCourse, result.first as? ItemWork,
                        result.second as? ItemWork, detail)
            } else {
                submitTimeSlots(result.first as? ItemWork, result.second as? ItemWork)
            }
        }
    }

    /**
     * 提交所选时间：已有申请时修改申请，否则进入提交申请
     */
    private fun submitTimeSlots(item1: ItemWork?, item2: ItemWork?) {
        val id: String? = detail?.apply?.id
        if (id != null) {
            // "3" is sent when neither slot is chosen and "0" otherwise; for example, item1 set
            // and item2 null gives "0" with null start2 and end2.
            val type = if (item1 == null && item2 == null) "3" else "0"
            val params = hashMapOf<String, Any?>(
                    "type" to type,
                    "start1" to item1?.start,
                    "end1" to item1?.end,
                    "start2" to item2?.start,
                    "end2" to item2?.end)
            changeLeave(this, id, params, ChooseTimeSubmitCallback(this))
        } else {
            // Without an existing apply id, a new application starts from the teacher choice
            // rather than a server change.
            CommitApplyActivity.chooseTeacher(this, doubleCourse, item1, item2, detail)
        }
    }

    /****************MessageLoader  ErrorView 代理实现区域 */

    override fun showEmpty() {
        mDialog.dismiss()
    }

    override fun showError(tip: String, handle: RequestHandle?) {
        mDialog.setHandle(handle)
        mDialog.showTip(tip)
    }

    private val mDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * 返回成功后标记为延期并刷新课表
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other result codes leave detail and the timetable untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (detail == null) {
                // A missing detail is replaced by a fresh LeaveDetail holding an empty Leave, so
                // delay can be set on it.
                detail = LeaveDetail()
                detail?.apply = Leave()
            }
            detail?.apply?.delay = 1
            fragment.showDelay = true
            // showDelay is set before loadWeekItems, so the reload already sees it.
            fragment.loadWeekItems()
        }
    }

}
