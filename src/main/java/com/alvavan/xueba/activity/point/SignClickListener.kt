/*
 * Sends the record that bind put into the clicked button's tag to the holder's result view.
 */
package com.alvavan.xueba.activity.point

import android.view.View
import com.alvavan.xueba.bean.reward.RewardListList

internal class SignClickListener(private val holder: RewardViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.iView.showData(v.tag as RewardListList)
    }
}
