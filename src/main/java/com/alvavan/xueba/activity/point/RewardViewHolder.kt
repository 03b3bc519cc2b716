/*
 * Holds one reward row's text views, looked up once at inflation, and fills them from a
 * RewardListList on each bind. The sign button gets its listener once in init. Bind then stores
 * the current record in the button's tag so a recycled row reports its present item, and enables
 * the button only when coin_status is 0.
 */
package com.alvavan.xueba.activity.point

import android.view.View
import android.widget.TextView
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.reward.RewardListList
import com.alvavan.xueba.contract.ResultView

internal class RewardViewHolder(private val view: View, val iView: ResultView<RewardListList>) {
    private var btnSign: TextView = view.findViewById(R.id.btn_sign) as TextView
    private val tvNickname: TextView = view.findViewById(R.id.tv_nickname) as TextView
    private var tvName: TextView = view.findViewById(R.id.tv_name) as TextView
    private var tvDate: TextView = view.findViewById(R.id.tv_date) as TextView
    private var tvPoint: TextView = view.findViewById(R.id.tv_point) as TextView

    init {
        btnSign.setOnClickListener(SignClickListener(this))
    }

    fun bind(item: RewardListList) {
        btnSign.tag = item
        btnSign.isEnabled = item.coin_status == 0
        tvNickname.text = item.user.nickname
        tvName.text = item.reward_fee.name
        tvDate.text = item.pay_time
        tvPoint.text = item.reward_fee.coin_num.toString()
    }
}
