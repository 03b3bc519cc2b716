/*
 * Feeds a list of CoursesContent to a list view as item_course rows. A row is inflated through the
 * ResultView's layoutInflater only when no convertView is offered; its CoursesViewHolder is stored
 * on the row and reused, and every getView call rebinds it to the course at the position. The
 * shared dateFormat is read by CoursesViewHolder to print each start time.
 */
package com.alvavan.xueba.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.rts.CoursesContent
import com.alvavan.xueba.contract.ResultView
import java.text.SimpleDateFormat

class CoursesAdapter(private val view: ResultView<View>,
                     private val courses: List<CoursesContent>) : BaseAdapter() {

    fun getCourse(postion: Int): CoursesContent {
        return courses[postion]
    }

    override fun getCount(): Int {
        return courses.size
    }

    override fun getItem(position: Int): Any {
        return getCourse(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var v = convertView
        val holder: CoursesViewHolder
        if (v == null) {
            v = view.layoutInflater.inflate(R.layout.item_course, parent, false)
            holder = CoursesViewHolder(v, view)
            // The holder goes under R.id.ll rather than the plain tag because
            // CoursesViewHolder.bind overwrites the plain tag with the course.
            v!!.setTag(R.id.ll, holder)
        } else {
            holder = v.getTag(R.id.ll) as CoursesViewHolder
        }
        val course = getCourse(position)
        holder.bind(course)
        return v
    }

    companion object {

        val dateFormat = SimpleDateFormat("MM'月'dd'日' E HH:mm")
    }
}
