/*
 * Feeds PointsProduct items into a list widget and reuses recycled cells through a
 * MallProductViewHolder stored in each view's tag. For every position it writes the price, an
 * original price only when discounted, the name, the icon through Glide and a tag badge. It then
 * sets a side margin that depends on whether the position is even or odd.
 */
package com.alvavan.xueba.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.PointsProduct

internal class ProductAdapter(val mainMallFragment: MainMallFragment, context: Context, resource: Int, list: List<PointsProduct>) : ArrayAdapter<PointsProduct>(context, resource, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: MallProductViewHolder
        // A new cell is inflated from the fragment's host activity and gets its holder stored as
        // the tag. A recycled cell reads that holder back, so every cell must first pass through
        // this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(MainMallFragment.getHostActivity(mainMallFragment)).inflate(R.layout.fragment_shop_item, parent, false)
            holder = MallProductViewHolder(mainMallFragment, convertView)
            convertView!!.tag = holder
        } else {
            holder = convertView.tag as MallProductViewHolder
        }

        val item = getItem(position)
        holder.tvPoint.text = "" + item!!.points
        // Example: points 300 and orig_points 500 show 原价500, while equal or higher points blank
        // the text, which clears a value a recycled cell may still hold.
        if (item.points < item.orig_points) {
            holder.tvPointOriginal.text = "原价" + item.orig_points
        } else {
            holder.tvPointOriginal.text = ""
        }
        holder.tvName.text = item.name + item.subname
        try {
            Glide.with(mainMallFragment).load(item.icon)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .into(holder.ivIcon)

        } catch (e: Exception) {
        }
        // Tags 1, 2 and 3 choose a left drawable, and any other value clears it, so a reused cell
        // drops an old badge.
        when (item.tag) {
            1 -> holder.tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_tag_new, 0, 0, 0)
            2 -> holder.tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_tag_hot, 0, 0, 0)
            3 -> holder.tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_tag_sales, 0, 0, 0)
            else -> holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // Even positions get a left margin and odd positions a right one, each padding_left in
        // pixels. The other sides are set to zero, which removes any margin left by the other
        // branch on a reused cell.
        if (position % 2 == 0) {
            val left = holder.rllContainer
            val p = left.layoutParams as RelativeLayout.LayoutParams
            p.setMargins(mainMallFragment.resources.getDimension(R.dimen.padding_left).toInt(), 0, 0, 0)
            left.layoutParams = p
        } else {
            val right = holder.rllContainer
            val p = right.layoutParams as RelativeLayout.LayoutParams
            p.setMargins(0, 0, mainMallFragment.resources.getDimension(R.dimen.padding_left).toInt(), 0)
            right.layoutParams = p
        }
        return convertView
    }


}
