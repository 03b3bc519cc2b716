/*
 * Shows reward records in a list view, inflating item_cherished rows through the result view's
 * layout inflater. Rows are recycled with a RewardViewHolder kept in their tag. The position
 * doubles as the item id, and the holder gets the result view so its button can report the chosen
 * record back.
 */
package com.alvavan.xueba.activity.point

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.reward.RewardListList
import com.alvavan.xueba.contract.ResultView

internal class RewardAdapter(private val iView: ResultView<RewardListList>, private val list: ArrayList<RewardListList>) : BaseAdapter() {
    fun getReward(position: Int): RewardListList {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return getReward(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: RewardViewHolder
        if (convertView == null) {
            convertView = iView.layoutInflater.inflate(R.layout.item_cherished, parent, false)
            holder = RewardViewHolder(convertView, iView)
            convertView.tag = holder
        } else {
            // A recycled row already carries its holder, so only bind runs again. A row tagged
            // with anything else would fail this cast.
            holder = convertView.tag as RewardViewHolder
        }
        holder.bind(getReward(position))
        return convertView
    }
}
