/*
 * Profile-tab fragment that shows the current user's name, gender icon, avatar and VIP badge,
 * fades the host MainActivity's title bar as the page scrolls, and sends taps on its rows to
 * honors, points, settings, leave history, messages or feedback. The user info is refreshed only
 * when the fragment becomes visible: onHiddenChanged stores the flag in mHidden, and onStart
 * replays it so a restart while shown refreshes again. Other code turns the red dots on and off
 * through the two public setters.
 */
package com.alvavan.xueba.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.selrevan.viewmodule.MyScrollView
import com.alvavan.xueba.BaseFragment
import com.alvavan.xueba.MyApplication
import com.alvavan.xueba.R
import com.alvavan.xueba.activity.JustListActivity
import com.alvavan.xueba.activity.MainActivity
import com.alvavan.xueba.activity.SettingActivity
import com.alvavan.xueba.activity.honor.HonorsActivity
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.util.CommonUtils
import com.alvavan.xueba.util.ShareUtils
import com.alvavan.xueba.util.ViewUtils
import org.json.JSONException
import org.json.JSONObject

@TypeRange(min = R.layout.fragment_me)
class MainMeFragment : BaseFragment() {
    @field:FieldMarker
    private var tv_honor: TextView? = null
    @field:FieldMarker
    private var tv_me_points: TextView? = null
    private var iv_vip: ImageView? = null
    @field:FieldMarker
    private var tv_setting: TextView? = null
    private var tv_red_leave_history: TextView? = null
    @field:FieldMarker
    private var tv_leave_history: TextView? = null
    @field:FieldMarker
    private var tv_msg: TextView? = null
    private var iv_face: ImageView? = null
    private var tv_name: TextView? = null
    @field:FieldMarker
    private var tv_feedback: TextView? = null
    private var tv_sequence: TextView? = null
    private var tv_red_msg: TextView? = null
    private var sv: MyScrollView? = null
    private var tv_honor_num: TextView? = null
    /**
     * Read and written only through the companion accessors below.
     */
    private var clickCount = 0

    companion object {
        @JvmStatic fun getClickCount(f: MainMeFragment) = f.clickCount
        @JvmStatic fun setClickCount(f: MainMeFragment, count: Int) { f.clickCount = count }
        @JvmStatic fun invokeUpdateTitleAlpha(f: MainMeFragment) = f.updateTitleAlpha()
    }

    /**
     * Syncs the title alpha first, then reads currentUser anew on every call, so edits made on
     * other screens appear when this tab is shown again.
     */
    private fun updateUserInfo() {
        updateTitleAlpha()
        val entity = (MyApplication.getInstance() as MyApplication).currentUser
        var name = entity.realname
        if (TextUtils.isEmpty(name)) name = "没有名字"
        tv_name!!.text = name
        // The third argument sets the end (right) drawable: gender 0 gives the male icon, 1 the
        // female icon, and any other value passes 0, which leaves no icon.
        tv_name!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, when (entity.gender) {
            0 -> R.drawable.ic_male_w
            1 -> R.drawable.ic_female_w
            else -> 0
        }, 0)
        ViewUtils.loadAvatar(iv_face)
        ShareUtils.setVipView(entity, iv_vip!!)
    }

    /**
     * Alpha is min(scrollY, titleBarHeight) / titleBarHeight; with a height of 100, scrollY 50
     * gives 0.5 and scrollY 300 is clamped to 100, giving 1.0. The SDK 11 check matches the API
     * level where View.setAlpha first exists.
     */
    private fun updateTitleAlpha() {
        if (Build.VERSION.SDK_INT >= 11) {
            // fade the view in with the scroll offset, fully opaque at the title bar height
            var t = sv!!.scrollY
            val h = ViewUtils.getTitleBarHeight()
            if (t > h) t = h
            val activity = activity
            // Only a MainActivity host is faded; if getTitleBar returns null, nothing is set.
            if (activity is MainActivity) {
                activity.getTitleBar()?.alpha = t.toFloat() / h
            }
        }
    }

    /**
     * INVISIBLE keeps the dot's layout space when count is zero or negative; before the view field
     * is set the call does nothing.
     */
    fun setLeaveHistoryRedVisible(count: Int) {
        if (tv_red_leave_history != null) tv_red_leave_history!!.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Both listeners receive this fragment; the scroll listener is what keeps calling back into
     * the title-alpha logic from outside this class.
     */
    override fun onFragmentReady(savedInstanceState: Bundle?) {
        tv_sequence!!.text = "学吧号：" + CommonUtils.computeUserCode()
        sv!!.setFirstScrollListener(MeScrollChangeListener(this))
        if (iv_face != null) iv_face!!.setOnClickListener (LatexModeToggleListener(this))
    }

    fun setMsgRedVisible(count: Int) {
        if (tv_red_msg != null) tv_red_msg!!.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Every branch first reports a usage event with its own label, then navigates;
     * JustListActivity is reused with tag 6 for leave history and tag 1 for messages.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_honor -> {
                ShareUtils.reportEvent(activity, "点击荣誉次数")
                HonorsActivity.Companion.start(activity)
            }
            R.id.tv_me_points -> {
                ShareUtils.reportEvent(activity, "点击我的金币次数")
                // Passes true and MainActivity's points message to the host's setMessage, so no
                // new screen is started.
                activity.setMessage(true, MainActivity.getPointsMessage())
            }
            R.id.tv_setting -> {
                ShareUtils.reportEvent(activity, "点击设置次数")
                startActivity(Intent(activity, SettingActivity::class.java))
            }
            R.id.tv_leave_history -> {
                ShareUtils.reportEvent(activity, "点击请假记录次数")
                startActivity(Intent(activity, JustListActivity::class.java).putExtra("tag", 6))
            }
            R.id.tv_msg -> {
                ShareUtils.reportEvent(activity, "点击消息次数")
                startActivity(Intent(activity, JustListActivity::class.java).putExtra("tag", 1))
            }
            R.id.tv_feedback -> {
                ShareUtils.reportEvent(activity, "点击吐槽次数")
                //阿里客服
                val extInfo = JSONObject()
                try {
                    extInfo.put("email", MyApplication.currentUser.email)
                    extInfo.put("姓名", MyApplication.currentUser.realname)
                    extInfo.put("qq", MyApplication.currentUser.qq)
                    extInfo.put("id", MyApplication.currentUser.uid)
                    when {
                        MyApplication.currentUser.gender == 0 ->
                            extInfo.put("性别", "male")
                        MyApplication.currentUser.gender == 1 ->
                            extInfo.put("性别", "female")
                        else -> extInfo.put("性别", "未知")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // The extra info is set before the feedback screen is opened.
                FeedbackAPI.setAppExtInfo(extInfo)
                FeedbackAPI.openFeedbackActivity()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Last hidden state seen, starting false, so the first onStart refreshes the user info.
     */
    private var mHidden = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mHidden = hidden
        // Refreshes only when shown; hiding does no work.
        if (!hidden) updateUserInfo()
    }

    override fun onStart() {
        super.onStart()
        // Replays the stored state, so starting while visible runs updateUserInfo again.
        onHiddenChanged(mHidden)
    }

    private var debugCount = 0
}
