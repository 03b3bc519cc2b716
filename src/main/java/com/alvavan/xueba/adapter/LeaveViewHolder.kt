/*
 * Fills one item_leave row from a Leave: a status label coloured by state, and a line joining the
 * leave's start date with the time it was last updated, or created if it has no update. Only the
 * status text is clickable. The Leave is stored as its plain tag for the LeaveClickListener built
 * around this holder.
 */
package com.alvavan.xueba.adapter

import android.view.View
import android.widget.TextView
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.leave.Leave
import com.alvavan.xueba.contract.ResultView
import com.alvavan.xueba.util.LeaveTimeFormatter
import com.alvavan.xueba.util.ViewUtils

internal class LeaveViewHolder(private val convertView: View, private val callbackView:
ResultView<Leave>) {
    private val tvStatus: TextView
    private val tvDate: TextView

    fun getCallbackView(): ResultView<Leave> {
        return callbackView
    }

    init {
        tvStatus = convertView.findViewById(R.id.tv_status) as TextView
        tvDate = convertView.findViewById(R.id.tv_date) as TextView
        tvStatus.setOnClickListener(LeaveClickListener(this))
    }

    fun bind(leave: Leave) {
        tvStatus.setTag(leave)
        // Reset to gray on every bind, because a recycled row may still carry the red set for an
        // earlier leave.
        tvStatus.setTextColor(ViewUtils.getColor(R.color.text_gray))
        val status: String
        // States 0, 2 and 4 are shown in red; 1 and 3 stay gray, and any other value shows 未知.
        when (leave.state) {
            0 -> {
                status = "待审核"
                tvStatus.setTextColor(ViewUtils.getColor(R.color.red))
            }
            1 -> status = "已通过"
            2 -> {
                status = "补课时间不通过"
                tvStatus.setTextColor(ViewUtils.getColor(R.color.red))
            }
            3 -> status = "已撤销"
            4 -> {
                status = "过期未补课"
                tvStatus.setTextColor(ViewUtils.getColor(R.color.red))
            }
            else -> status = "未知"
        }
        tvStatus.text = status

        val leaveTimeWrapper = LeaveTimeFormatter.fromLeave(leave)
        var time: String
        if (leaveTimeWrapper.updatedDate == null) {
            time = LeaveTimeFormatter.getTimeFormat().format(leaveTimeWrapper.createdDate)
        } else {
            time = LeaveTimeFormatter.getTimeFormat().format(leaveTimeWrapper.updatedDate)
        }
        // The time picked above is appended after the full start date, with 星期 shortened to 周.
        time = LeaveTimeFormatter.getFullDateFormat().format(leaveTimeWrapper.startDate)
            .replace("星期", "周") + " " + time
        tvDate.text = time
    }


}
