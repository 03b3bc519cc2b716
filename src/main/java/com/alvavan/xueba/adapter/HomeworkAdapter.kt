/*
 * Supplies Homework items to a list view as item_student_work rows. It inflates a row only when no
 * convertView is recycled and stores its HomeworkViewHolder on the row for reuse. Each call
 * rebinds the holder to the homework at the position, and row ids are simply positions.
 */
package com.alvavan.xueba.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.homework.Homework
import com.alvavan.xueba.contract.ResultView

class HomeworkAdapter(private val homeworks: ArrayList<Homework>,
                      private val view: ResultView<Homework>) : BaseAdapter() {

    fun getHomework(position: Int): Homework {
        return homeworks[position]
    }

    override fun getCount(): Int {
        return homeworks.size
    }

    override fun getItem(position: Int): Any {
        return getHomework(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var v = convertView
        val holder: HomeworkViewHolder
        if (v == null) {
            v = view.layoutInflater.inflate(R.layout.item_student_work, parent, false)
            holder = HomeworkViewHolder(v!!, this.view)
            // Stored under R.id.ll because bind keeps the homework under id_tag1, so the two tags
            // never collide.
            v.setTag(R.id.ll, holder)
        } else {
            holder = v.getTag(R.id.ll) as HomeworkViewHolder
        }
        holder.bind(getHomework(position))
        return v
    }
}
