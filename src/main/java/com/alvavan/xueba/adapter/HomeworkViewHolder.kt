/*
 * Shows one homework entry as a row with its formatted date and its points. Row clicks go to a
 * HomeworkClickListener that wraps this holder.
 */
package com.alvavan.xueba.adapter

import android.view.View
import android.widget.TextView
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.homework.Homework
import com.alvavan.xueba.contract.ResultView

class HomeworkViewHolder(private val convertView: View, private val callbackView:
ResultView<Homework>) {
    private val dateNameText: TextView
    private val pointsText: TextView


    init {
        dateNameText = convertView.findViewById(R.id.tv_date_name) as TextView
        pointsText = convertView.findViewById(R.id.tv_points) as TextView
        convertView.setOnClickListener(HomeworkClickListener(this))
    }

    fun getCallbackView(): ResultView<Homework> {
        return callbackView
    }

    fun bind(homework: Homework) {
        convertView.setTag(R.id.id_tag1, homework)
        dateNameText.text = homework.date_format

        val point = homework.point
        // Non-negative points get an explicit sign, so 5 shows as "+5" and 0 as "+0", while -3
        // keeps its own minus.
        pointsText.text = if (point >= 0) "+" + point else point.toString()
    }

}
