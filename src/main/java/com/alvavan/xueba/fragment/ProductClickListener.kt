/*
 * Handles taps on product cells by reporting a view event, then passing the tapped PointsProduct
 * to the fragment's onProductClicked once the user's points are known.
 */
package com.alvavan.xueba.fragment

import android.view.View
import android.widget.AdapterView

import com.alvavan.xueba.bean.PointsProduct
import com.alvavan.xueba.util.ShareUtils
import com.alvavan.xueba.util.ViewUtils

internal class ProductClickListener(val mainMallFragment: MainMallFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // A negative id returns early, before any event is reported.
        if (id < 0)
            return
        ShareUtils.reportEvent(MainMallFragment.getHostActivity(mainMallFragment), "查看商品详情次数")
        // Without a loaded points value the tap only shows a wait message, although the event has
        // already been reported.
        if (mainMallFragment.points == null) {
            ViewUtils.showToast("还没获取到你的积分数量，请稍后...")
            return
        }
        val adapter = parent.adapter
        val product = adapter.getItem(position) as PointsProduct
        mainMallFragment.onProductClicked(product)
    }
}
