/*
 * Adapts a list of ExamMonthsItem to a list view, one item_exam row per month. getView inflates a
 * row only when none is offered for recycling, builds an ExamMonthViewHolder for it, and keeps
 * that holder under the R.id.ll tag. Recycled rows get their holder back from that tag and are
 * rebound to the month at the position.
 */
package com.alvavan.xueba.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.homework.ExamMonthsItem
import com.alvavan.xueba.contract.ResultView

class ExamMonthAdapter(private val examMonthsItems: ArrayList<ExamMonthsItem>,
                       private val view: ResultView<ExamMonthsItem>) : BaseAdapter() {
    fun getExamMonth(position: Int): ExamMonthsItem {
        return examMonthsItems[position]
    }

    override fun getCount(): Int {
        return examMonthsItems.size
    }

    override fun getItem(position: Int): Any {
        return getExamMonth(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var v = convertView
        val holder: ExamMonthViewHolder
        if (v == null) {
            v = view.layoutInflater.inflate(R.layout.item_exam, parent, false)
            holder = ExamMonthViewHolder(v, this.view)
            v!!.setTag(R.id.ll, holder)
        } else {
            holder = v.getTag(R.id.ll) as ExamMonthViewHolder
        }
        holder.bind(getExamMonth(position))
        return v
    }

}
