/*
 * Holds the views of one product grid cell, looked up once from the inflated item layout, and
 * draws the original price with a strike-through.
 */
package com.alvavan.xueba.fragment

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alvavan.xueba.R

internal class MallProductViewHolder(val mainMallFragment: MainMallFragment, v: View) {
    val tvName: TextView = v.findViewById(R.id.tv_name)
    val tvPoint: TextView = v.findViewById(R.id.tv_point)
    val tvPointOriginal: TextView = v.findViewById(R.id.tv_point_original)
    val ivIcon: ImageView = v.findViewById(R.id.iv_icon)

    val rllContainer: View = v.findViewById(R.id.rll)

    init {
        tvPointOriginal.paint.apply {
            isAntiAlias = true
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
