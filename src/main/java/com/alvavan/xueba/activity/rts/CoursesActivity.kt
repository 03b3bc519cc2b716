/*
 * Shows a two-tab course list. The "will" tab holds upcoming courses and the other tab holds done
 * ones. A ListPresenter delivers pages through the CoursesView and ResultView callbacks, which
 * append into two in-place lists that the adapter displays. Each tab keeps its last footer state,
 * and that state reaches the list only while its tab is checked. Tapping an item's btn_tip first
 * needs the RECORD_AUDIO permission, and the tapped id is stored so the permission result can
 * resume the course load. onStart replays the tab listener so the visible tab refreshes on each
 * start.
 */
package com.alvavan.xueba.activity.rts

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.HeaderViewListAdapter
import android.widget.RadioGroup
import android.widget.TextView
import com.loopj.android.http.RequestHandle
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.MyApplication
import com.alvavan.xueba.R
import com.alvavan.xueba.adapter.CoursesAdapter
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.rts.Courses
import com.alvavan.xueba.bean.rts.CoursesContent
import com.alvavan.xueba.dialog.LoadingDialog
import com.alvavan.xueba.download.ListPresenter
import com.alvavan.xueba.contract.CoursesView
import com.alvavan.xueba.contract.ResultView
import com.alvavan.xueba.net.loadCourseDetail
import com.alvavan.xueba.util.CourseLateChecker
import com.alvavan.xueba.util.ShareUtils
import com.alvavan.xueba.util.ViewUtils
import com.alvavan.xueba.view.LoadState
import com.alvavan.xueba.view.PaginationListView

@TypeRange(min = R.layout.activity_courses)
class CoursesActivity : BaseActivity(), ResultView<View>, CoursesView {

    @FieldMarker
    private lateinit var btn_back: Button
    private lateinit var tv_title: TextView
    private lateinit var rg: RadioGroup
    private lateinit var lv: PaginationListView
    private lateinit var tv_no_data: TextView
    private lateinit var et_uid: EditText
    private lateinit var ll_uid: View
    @FieldMarker
    private lateinit var btn_uid: Button
    private lateinit var ll_remain_num: View
    private lateinit var tv_remain_num: TextView

    private lateinit var mPresenter: ListPresenter
    /**
     * The adapter built in onClick holds this exact list, so it is cleared and refilled in place,
     * never replaced.
     */
    private val mWillItems = ArrayList<CoursesContent>()
    private val mLearnedItems = ArrayList<CoursesContent>()
    /**
     * Captured once when the activity is built; gotoCourse writes it back into currentUser because
     * onClick may overwrite the uid.
     */
    private val mUid = MyApplication.currentUser.uid
    private var remainNumber: Int = 0
    private var mDialog: LoadingDialog? = null
    /**
     * Kept across the permission request so onRequestPermissionsResult can load the same course
     * after the user answers.
     */
    private var gotoCourseId: String? = null

    /**
     * Last footer state per tab, keyed true for the will tab and false for the done tab; both keys
     * start present, which lets updateFooter use !! safely.
     */
    private val lastFooterMap = hashMapOf(
        true to LoadState.init,
        false to LoadState.init
    )

    private val onCheckedChangeListener = CourseTabListener(this)

    private fun gotoCourse(courseId: String) {
        ShareUtils.reportEvent(this, "课程列表-进教室点击次数")
        // Restore the logged-in uid, which the uid input may have replaced
        val user = MyApplication.currentUser
        user.uid = mUid
        this.gotoCourseId = courseId
        // Without the permission, the load waits for request code 222 to come back in
        // onRequestPermissionsResult; with it, the load starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO), 222
            )
            ViewUtils.showToast("请允许录音权限！")
        } else {
            loadGotoCourse()
        }
    }

    /**
     * Only appends and never clears, so callers decide whether a page replaces or extends the
     * list; callers set tv_no_data's text first so the empty case shows the right hint.
     */
    private fun appendCourses(items: ArrayList<CoursesContent>, data: Courses) {
        data.content?.forEach { items.add(it) }
        if (items.size == 0) {
            lv.visibility = View.GONE
            tv_no_data.visibility = View.VISIBLE
        } else {
            lv.visibility = View.VISIBLE
            tv_no_data.visibility = View.GONE
            ((lv.adapter as HeaderViewListAdapter).wrappedAdapter as BaseAdapter).notifyDataSetChanged()
        }
    }

    private fun updateFooter(will: Boolean) {
        // Replays the stored state of the given tab onto the footer, for example after switching
        // tabs.
        showList(will, lastFooterMap[will]!!)
    }

    private fun updateRemainView() {
        if (remainNumber > 0) {
            ll_remain_num.visibility = View.VISIBLE
        } else {
            ll_remain_num.visibility = View.GONE
        }
    }


    override fun onContentReady(savedInstanceState: Bundle?) {
        ll_uid.visibility = View.GONE
        mPresenter = ListPresenter(this)
        tv_title.text = "课程表"
        rg.check(R.id.rb_will)
        rg.setOnCheckedChangeListener(onCheckedChangeListener)
        lv.setLoadMoreListener(CourseCountListener(this))
    }

    override fun showData(data: View?) {
        handleClick(data as View)
    }

    override fun showError(failure: String, error: RequestHandle?) {
        ViewUtils.runOnUiThread(ShowProgressTask(this, error, failure))
    }

    override fun setStatus(will: Boolean, step: Int) {
        lv.visibility = View.GONE
        tv_no_data.visibility = View.VISIBLE
        // A step below 1 is shown as a network problem; any other step means no student was found.
        tv_no_data.text = if (step < 1) {
            "小主网络不好\n尝试换个网络试试吧~"
        } else {
            "找不到学生信息"
        }
    }

    private fun loadGotoCourse() {
        gotoCourseId?.let {
            loadCourseDetail(it, CoursesDataCallback(this)::onCoursesLoaded)
        }
    }

    override fun showCourses(will: Boolean, data: Courses) {
        if (will) {
            mWillItems.clear()
            // Only when will is true is the upcoming list cleared and the late-course cache pruned
            // against the new content; otherwise the page is appended after the existing items.
            data.content?.let { CourseLateChecker.pruneLateCache(it) }
        }
        // A missing summary counts as zero; for example remainNumber 3 sets the text "待上课程：3节" and
        // the arranging hint, while 0 hides the tip row.
        remainNumber = data.summary?.remainNumber ?: 0
        val emptyHint:String = if(remainNumber > 0) {
            tv_remain_num.text = String.format("待上课程：%d节", remainNumber)
            "课程老师正在为小主安排课程~"
        } else {
            "小主没有课时了~\n赶快联系爸爸妈妈购买呀"
        }
        tv_no_data.text = emptyHint
        updateRemainView()
        appendCourses(mWillItems, data)

    }

    override fun showList(will: Boolean, state: LoadState) {
        lastFooterMap[will] = state
        val nowId = rg.checkedRadioButtonId
        // The state is always stored, but it is applied to the footer only when the checked radio
        // button matches the tab it belongs to.
        val show = when {
            will -> nowId == R.id.rb_will
            else -> nowId == R.id.rb_done
        }
        if (show) lv.setFooterState(state)
        if (will && state == LoadState.disable) {
            // For example, 5 loaded items with remainNumber 8 show the one-month notice, while 8
            // or more show the end-of-list text.
            lv.getFooterText().text = when {
                mWillItems.size < remainNumber -> "仅显示最近一个月内待上课程~"
                else -> "已经到底了~"
            }
        }
    }

    override fun showPurchasedCourses(will: Boolean, data: Courses) {
        // will also acts as the clear flag here, so a call with will set to false appends to the
        // done list.
        if (will) mLearnedItems.clear()
        tv_no_data.text = "小主还没有已上课程哦，快去上课吧~"
        appendCourses(mLearnedItems, data)
    }

    override fun showEmpty() {
        ViewUtils.runOnUiThread(DismissDialogTask(this))
    }

    fun handleClick(v: View) {
        val data = (v.tag as? CoursesContent)
        val it = data?.id
        // A view without a CoursesContent tag, or whose content has a null id, only gets an error
        // toast.
        if (data == null || it == null) {
            ViewUtils.showToast("程序异常")
        } else when (v.id) {
            R.id.btn_tip -> {
                CourseLateChecker.recordLateCourse(data)
                gotoCourse(it)
            }
            else -> CourseDetailHelper(null).openCourseDetail(this, this, it)
        }
    }

    override fun onClick(v: View) {
        when {
            v == btn_back -> finish()
            v == btn_uid -> {
                try {
                    lv.visibility = View.VISIBLE
                    updateRemainView()
                    tv_no_data.visibility = View.GONE
                    lv.adapter = CoursesAdapter(this, mWillItems)
                    // Non-numeric input makes toInt throw after the list is already visible; the
                    // catch swallows it and no request is sent.
                    MyApplication.currentUser.uid = et_uid.text.toString().toInt()
                    mPresenter.requestList(0, 0, MyApplication.currentUser.uid)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            222 -> {
                // An empty result array, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadGotoCourse()
                } else {
                    ViewUtils.showToast("请同意录音权限")
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    override fun onStart() {
        super.onStart()
        // Called with a null group and the current checked id, so the current tab reloads on every
        // start, including returns from other screens.
        onCheckedChangeListener.onCheckedChanged(null, rg.checkedRadioButtonId);
    }

    /**
     * Gives CourseTabListener, CourseCountListener and the dialog tasks access to private fields.
     */
    companion object {
        @JvmStatic fun getListView(activity: CoursesActivity) = activity.lv
        @JvmStatic fun getRadioGroup(activity: CoursesActivity) = activity.rg
        @JvmStatic fun getTipView(activity: CoursesActivity) = activity.ll_remain_num
        @JvmStatic fun getTipTextView(activity: CoursesActivity) = activity.tv_no_data
        @JvmStatic fun getPresenter(activity: CoursesActivity) = activity.mPresenter
        @JvmStatic fun getWillCourses(activity: CoursesActivity) = activity.mWillItems
        @JvmStatic fun getDoneCourses(activity: CoursesActivity) = activity.mLearnedItems
        @JvmStatic fun updateTipView(activity: CoursesActivity) = activity.updateRemainView()
        /**
         * Applies the footer state last stored for the given tab.
         */
        @JvmStatic fun setShowingWill(activity: CoursesActivity, will: Boolean) = activity.updateFooter(will)
        @JvmStatic fun getLoadingDialog(activity: CoursesActivity) = activity.mDialog
        @JvmStatic fun setLoadingDialog(activity: CoursesActivity, dialog: LoadingDialog?) { activity.mDialog = dialog }
    }


}
