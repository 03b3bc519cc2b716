/*
 * Holds the child views of one course row and fills them from a CoursesContent on each bind. The
 * constructor looks up the views once and attaches click listeners that wrap this holder. It also
 * picks the row background by whether the callback view is a CoursesActivity. bind stores the
 * course as the plain tag on both the tip button and the row, so each click source carries its
 * course. It then sets the start date, up to two courseware names, and the visibility of the tip,
 * experience and late markers.
 */
package com.alvavan.xueba.adapter

import android.view.View
import android.widget.TextView
import com.alvavan.xueba.R
import com.alvavan.xueba.activity.rts.CoursesActivity
import com.alvavan.xueba.bean.rts.CoursesContent
import com.alvavan.xueba.contract.ResultView
import com.alvavan.xueba.util.CourseLateChecker
import com.alvavan.xueba.util.DateUtil
import com.alvavan.xueba.util.ViewUtils

class CoursesViewHolder(private val convertView: View, private val callbackView:
ResultView<View>) {

    private val tvDate: TextView
    private val tvContent2: TextView
    private val tvContent: TextView
    private val btnTip: TextView
    private val tvTipZdk: TextView
    private val ivLate: View
    private val rlBg: View

    fun getCallbackView(): ResultView<View> {
        return callbackView
    }

    init {
        tvDate = convertView.findViewById(R.id.tv_date) as TextView
        tvContent2 = convertView.findViewById(R.id.tv_content2) as TextView
        tvContent = convertView.findViewById(R.id.tv_content) as TextView
        btnTip = convertView.findViewById(R.id.btn_tip) as TextView
        tvTipZdk = convertView.findViewById(R.id.tv_tip_zdk) as TextView
        ivLate = convertView.findViewById(R.id.iv_late)
        rlBg = convertView.findViewById(R.id.rl_bg)
        btnTip.setOnClickListener(DelegateClickListener(this))
        convertView.setOnClickListener(DelegateClickHandler(this))
        if (callbackView is CoursesActivity) {
            rlBg.setBackgroundColor(ViewUtils.getColor(R.color.text_white))
        } else {
            rlBg.setBackgroundResource(R.drawable.shape_rectangle_bg_gray)
        }
    }

    fun bind(coursesContent: CoursesContent) {
        btnTip.setTag(coursesContent)
        convertView.setTag(coursesContent)
        val date = DateUtil.parse(coursesContent.start)
        tvDate.text = CoursesAdapter.dateFormat.format(date)
        // Cleared first because a recycled row may still show the second name of a previous
        // course.
        tvContent2.text = ""
        val coursewareContent = coursesContent.coursewareContent
        // With coursewareContent "A,B,C" the split has three parts, so tvContent shows A and
        // tvContent2 shows "B...". With "A,B" it shows B plainly, and with null content the
        // default title is shown.
        val split: List<String>? = coursewareContent?.split(",")
        if (split == null || split.isEmpty()) {
            tvContent.text = "你的专属讲义"
        } else {
            val size = split.size
            if (size >= 1) {
                tvContent.text = split[0]
            }
            if (size == 2) {
                tvContent2.text = split[1]
            } else if (size > 2) {
                tvContent2.text = split[1] + "..."
            }
        }
        val currentTimeMillis = DateUtil.now()
        val time = date.getTime()
        // Positive while the course lies ahead. For example, 20 minutes before the start dValue is
        // 1,200,000 ms, which is inside the tip window.
        val dValue = time - currentTimeMillis
        // the tip shows from 30 minutes before until 45 minutes after the start
        if (-45 * 60 * 1000 <= dValue && dValue <= 30 * 60 * 1000 && (
            "Initialize" == coursesContent.state ||
            "BookingSuccessful" == coursesContent.state)) {
            btnTip.visibility = View.VISIBLE
        } else {
            btnTip.visibility = View.GONE
        }
        if (coursesContent.category == "Experiences") {
            tvTipZdk.visibility = View.VISIBLE
        } else {
            tvTipZdk.visibility = View.GONE
        }
        if (CourseLateChecker.isLate(coursesContent)) {
            ivLate.visibility = View.VISIBLE
        } else {
            ivLate.visibility = View.GONE
        }
    }
}
