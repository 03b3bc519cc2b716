/*
 * Supplies Leave items to a list view as item_leave rows. A row is inflated only when no
 * convertView is recycled. Its LeaveViewHolder is kept in the view's plain tag and reused, and
 * each getView call rebinds that holder to the leave at the position.
 */
package com.alvavan.xueba.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.leave.Leave
import com.alvavan.xueba.contract.ResultView

internal class LeavesAdapter(
        private val view: ResultView<Leave>,
        private val leaves: ArrayList<Leave>) : BaseAdapter() {

    fun getLeave(i: Int): Leave {
        return leaves[i]
    }

    override fun getCount(): Int {
        return leaves.size
    }

    override fun getItem(position: Int): Any {
        return getLeave(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        val leaveViewHolder: LeaveViewHolder
        if (null == view) {// 缓存一下view
            view = this.view.layoutInflater.inflate(R.layout.item_leave, parent, false)
            leaveViewHolder = LeaveViewHolder(view!!, this@LeavesAdapter.view)
            view.tag = leaveViewHolder
        } else {
            leaveViewHolder = view.tag as LeaveViewHolder
        }
        leaveViewHolder.bind(getLeave(position))
        return view
    }


}
