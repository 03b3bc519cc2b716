/*
 * Holds the date, points and button views of one homework row and fills them from either an
 * ExamMonthsItem or a Homework. Each bind stores the bound object in the button's tag, so the one
 * shared click listener can tell which row was pressed.
 */
package com.alvavan.xueba.fragment

import android.view.View
import android.widget.TextView
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.homework.ExamMonthsItem
import com.alvavan.xueba.bean.homework.Homework

/**
 * ViewHolder for homework items
 */
class HomeworkViewHolder(v: View, listener: View.OnClickListener) {

    private val dateNameView: TextView = v.findViewById(R.id.tv_date_name) as TextView
    private val pointsView: TextView = v.findViewById(R.id.tv_points) as TextView
    private val actionButton: TextView = v.findViewById(R.id.btn) as TextView

    init {
        actionButton.setOnClickListener(listener)
    }

    fun bindExamMonth(item: ExamMonthsItem) {
        dateNameView.text = item.month_format
        // Points get a leading plus, so 5 is shown as "+5".
        pointsView.text = "+" + item.ex_month_point
        actionButton.tag = item
    }

    fun bindHomework(homework: Homework) {
        dateNameView.text = homework.date_format
        pointsView.text = "+" + homework.point
        actionButton.tag = homework
    }
}
