/*
 * Binds one month's exam result into an item_exam row: the month text, plus the score wrapped in
 * an orange font tag and followed by 分, rendered with Html.fromHtml. The month item is stored
 * under id_tag1 on the row, whose clicks go to an ExamMonthClickListener wrapping this holder.
 */
package com.alvavan.xueba.adapter

import android.text.Html
import android.view.View
import android.widget.TextView
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.homework.ExamMonthsItem
import com.alvavan.xueba.contract.ResultView

class ExamMonthViewHolder(private val convertView: View, private val callbackView: ResultView<ExamMonthsItem>) {
    private val tvStatus: TextView
    private val tvDate: TextView

    fun getCallbackView(): ResultView<ExamMonthsItem> {
        return callbackView
    }

    init {
        tvStatus = convertView.findViewById(R.id.tv_status) as TextView
        tvDate = convertView.findViewById(R.id.tv_date) as TextView
        convertView.setOnClickListener(ExamMonthClickListener(this))
    }

    fun bind(examMonthsItem: ExamMonthsItem) {
        convertView.setTag(R.id.id_tag1, examMonthsItem)
        tvDate.text = examMonthsItem.month_format
        tvStatus.text = Html.fromHtml("<font color=\"#FF8500\">" + examMonthsItem
            .ex_month_score + "</font>分")
    }
}
