/*
 * Binds one time-slot cell of a RecyclerView grid. The cell's state decides clickability and
 * background; the selected flag then overrides the background, text colour and label. Position
 * picks the alternating background variants, even positions getting the _1 drawables. Position is
 * also read in blocks of 20 to place leisure backgrounds and divider lines.
 */
package com.alvavan.xueba.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.leave.ItemWork
import com.alvavan.xueba.util.ViewUtils

/**
 * ViewHolder for work time slots
 */
class WorkViewHolder(v: View, private val clickListener: View.OnClickListener) : RecyclerView.ViewHolder(v) {

    private var titleView: TextView = v.findViewById(R.id.tv) as TextView
    private var lineView: View = v.findViewById(R.id.v_line)!!

    /**
     * Only states 0 and 1 get the click listener. Any other state clears the listener and sets no
     * background here.
     */
    fun bind(position: Int, work: ItemWork, isLeisure: Boolean) {
        // Set click listener based on availability state
        titleView.tag = work
        when (work.state) {
            0 -> {
                titleView.setOnClickListener(clickListener)
                if (position % 2 == 0) {
                    titleView.setBackgroundResource(R.drawable.item_work_rest_1)
                } else {
                    titleView.setBackgroundResource(R.drawable.item_work_rest)
                }
            }
            1 -> {
                titleView.setOnClickListener(clickListener)
                // Leisure backgrounds cover offsets 18–19 of every block of 20, and offsets 12–17
                // only below position 80. Position 33 has offset 13 and is below 80, so it is
                // leisure. Position 93 has offset 13 but is not below 80, so it is avail. Position
                // 99 has offset 19, so it is leisure.
                if (isLeisure && (position % 20 > 17 || position < 80 && position % 20 > 11)) {
                    if (position % 2 == 0) {
                        titleView.setBackgroundResource(R.drawable.item_work_leisure_1)
                    } else {
                        titleView.setBackgroundResource(R.drawable.item_work_leisure)
                    }
                } else {
                    if (position % 2 == 0) {
                        titleView.setBackgroundResource(R.drawable.item_work_avail_1)
                    } else {
                        titleView.setBackgroundResource(R.drawable.item_work_avail)
                    }
                }
            }
            else -> titleView.setOnClickListener(null)
        }
        // Default styling
        titleView.setTextColor(ViewUtils.getColor(R.color.text_orange))

        var text = ""
        // Selection replaces whatever background the state chose, whatever the state, and its
        // label depends on isLeisure.
        if (work.isSelect) {
            // Selected state
            if (position % 2 == 0) {
                titleView.setBackgroundResource(R.drawable.item_work_expire_1)
            } else {
                titleView.setBackgroundResource(R.drawable.item_work_expire)
            }
            titleView.setTextColor(ViewUtils.getColor(R.color.text_white))
            text = if (isLeisure) "代课" else "补课"
        } else if (work.state == 1) {
            text = "可约"
        }
        titleView.text = text

        // Show divider line for specific positions
        val posInTable = position % 20
        // The divider shows at offsets 6 and 12 of each block of 20, for example at positions 26
        // and 32.
        if (posInTable == 6 || posInTable == 12) {
            lineView.visibility = View.VISIBLE
        } else {
            lineView.visibility = View.GONE
        }
    }
}
