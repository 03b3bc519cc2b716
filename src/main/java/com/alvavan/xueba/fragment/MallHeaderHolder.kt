/*
 * Binds the mall page header, which shows the user's point total, one featured bargain product
 * with a progress bar toward its price, the first coupon with its remaining time, and a VIP badge.
 * All views are looked up once in the constructor, and the caller's click listener goes on the tip
 * button, points text, bargain button and exchange text. setMyPoints stores the balance and reruns
 * bindProduct with the last product, so either call order ends with matching progress and exchange
 * visibility. bindCoupons shows whole days left, or starts a per-second countdown that hides the
 * coupon row when time runs out.
 */
package com.alvavan.xueba.fragment

import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.alvavan.xueba.MyApplication
import com.alvavan.xueba.R
import com.alvavan.xueba.bean.Coupon
import com.alvavan.xueba.bean.PointsProduct
import com.alvavan.xueba.util.DateUtil
import com.alvavan.xueba.util.ShareUtils
import com.alvavan.xueba.util.ViewUtils

import java.util.ArrayList

internal class MallHeaderHolder(val mainMallFragment: MainMallFragment, v: View, onClickListener: View.OnClickListener) {
    /**
     * Last balance passed to setMyPoints; it stays 0 until then, so bindProduct treats the user as
     * having no points.
     */
    private var myPoints: Int = 0
    private val llCoupon: View = v.findViewById(R.id.ll_coupon)
    private val tvCouponPoint: TextView = v.findViewById(R.id.tv_coupon_point)
    val tvCouponExp: TextView = v.findViewById(R.id.tv_coupon_exp)
    val btnTip: Button = v.findViewById(R.id.btn_tip)
    val tvMyPoints: TextView = v.findViewById(R.id.tv_my_points)
    private val ivVip: ImageView = v.findViewById(R.id.iv_vip)

    private val vBargainingNo: View
    private val vBargaining: View
    private val ivIcon: ImageView
    private val tvName: TextView
    private val tvPoint: TextView
    private val tvPointOriginal: TextView
    private val pbProgress: ProgressBar
    private val tvProgress: TextView
    val btnBargaining: Button
    private val tvBargainDisable: TextView
    val tvExchange: TextView

    /**
     * Last product given to bindProduct, kept so setMyPoints can bind it again with the new
     * balance.
     */
    private var product: PointsProduct? = null

    init {
        vBargainingNo = v.findViewById(R.id.v_bargaining_no)
        vBargaining = v.findViewById(R.id.v_bargaining)
        ivIcon = v.findViewById(R.id.iv_icon)
        tvName = v.findViewById(R.id.tv_name)
        tvPoint = v.findViewById(R.id.tv_point)
        tvPointOriginal = v.findViewById(R.id.tv_point_original)
        pbProgress = v.findViewById(R.id.pb)
        tvProgress = v.findViewById(R.id.tv_progress)
        btnBargaining = v.findViewById(R.id.btn_bargaining)
        tvBargainDisable = v.findViewById(R.id.tv_bargain_disable)
        tvExchange = v.findViewById(R.id.tv_exchange)

        btnTip.setOnClickListener(onClickListener)
        tvMyPoints.setOnClickListener(onClickListener)
        btnBargaining.setOnClickListener(onClickListener)
        tvExchange.setOnClickListener(onClickListener)


        // The coupon row starts hidden; only bindCoupons can show it.
        llCoupon.visibility = View.GONE
        tvPointOriginal.paint.apply {
            isAntiAlias = true
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        tvExchange.paint.apply {
            isAntiAlias = true
            flags = Paint.SUBPIXEL_TEXT_FLAG
        }
    }

    fun setMyPoints(points: Int) {
        myPoints = points
        tvMyPoints.text = "" + points
        bindProduct(product)
    }

    fun bindProduct(product: PointsProduct?) {
        this.product = product
        // A null product shows the no-bargain view, and INVISIBLE keeps the bargain view's space
        // in the layout.
        if (product == null) {
            vBargainingNo.visibility = View.VISIBLE
            vBargaining.visibility = View.INVISIBLE
            return
        }
        vBargainingNo.visibility = View.GONE
        vBargaining.visibility = View.VISIBLE

        val points = product.points
        tvPoint.text = "" + points
        tvPointOriginal.text = "原价" + product.orig_points
        tvName.text = product.name + product.subname
        // Any exception from starting the Glide load is swallowed, so the rest of the binding
        // still runs.
        try {
            Glide.with(ivIcon.context).load(product.icon)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .into(ivIcon)

        } catch (e: Exception) {
        }

        // Example: orig_points 500, points 300, myPoints 120 gives max 500, secondary 300,
        // progress 120, text "120/300", and the exchange text hidden.
        pbProgress.max = product.orig_points
        pbProgress.secondaryProgress = points
        pbProgress.progress = Math.min(points, myPoints)
        tvProgress.text = "$myPoints/$points"
        // A product with zero or negative points shows the disabled text instead of the bargain
        // button.
        if (points > 0) {
            btnBargaining.visibility = View.VISIBLE
            tvBargainDisable.visibility = View.GONE
        } else {
            btnBargaining.visibility = View.GONE
            tvBargainDisable.visibility = View.VISIBLE
        }
        // The product is stored as the exchange view's tag, so whoever handles its click can get
        // the product back from it.
        if (myPoints >= points) {
            tvExchange.visibility = View.VISIBLE
            tvExchange.setTag(product)
        } else {
            tvExchange.visibility = View.GONE
        }
    }

    fun bindCoupons(list: ArrayList<Coupon>?) {
        // Only the first coupon is shown, and a null or empty list hides the row.
        if (list == null || list.isEmpty()) {
            llCoupon.visibility = View.GONE
            return
        }
        val coupon = list[0]
        tvCouponPoint.text = "" + (coupon.points ?: 0) + "代金券"
        val exp = coupon.exp_time
        // A missing expiry becomes 0, which makes rest negative, so the row is hidden.
        val expTime = exp?.time ?: 0L
        val rest = expTime - DateUtil.now()
        if (rest > 0) {
            // rest is divided by 1000 and compared with 86400 (24*3600). Example: rest 270,000,000
            // gives 270000, which is more than 86400, and 270000/86400 = 3 shows 剩余3天.
            val restMin = rest / 1000
            if (restMin > 24 * 3600) {
                tvCouponExp.text = "剩余" + restMin / (24 * 3600) + "天"
            } else {
                // less than a day left: show a running countdown
                val task = object : Runnable {
                    internal var tvTime = tvCouponExp

                    override fun run() {
                        // Reposted before the checks; the expired branch cancels the next tick.
                        tvTime.postDelayed(this, 1000)
                        val rest = expTime - DateUtil.now()
                        // At 1000 or less, the repost made above is removed and the coupon row is
                        // hidden, so the countdown stops.
                        if (rest <= 1000) {
                            tvTime.removeCallbacks(this)
                            llCoupon.visibility = View.GONE
                            return
                        }
                        // Example: rest 3,725,000 gives 3725, then hour 1, 125 left, minute 2 and
                        // 5 left, so the text is 剩余1小时2分钟5秒.
                        var restMin = rest / 1000
                        val hour = restMin / 3600
                        restMin -= 3600 * hour
                        val minute = restMin / 60
                        restMin -= 60 * minute
                        val sb = StringBuilder()
                        sb.append("剩余")
                        if (hour > 0) {
                            sb.append(if (minute > 1 || hour > 1) hour else "1").append("小时")
                        }
                        if (hour > 1 || minute > 0) {
                            sb.append(if (minute > 1 || hour > 1) minute else "1").append("分钟")
                        }
                        sb.append(restMin).append("秒")
                        tvTime.text = sb.toString()
                    }
                }
                // The first tick runs through ViewUtils.runOnUiThread, and every later tick
                // reposts itself on tvTime.
                ViewUtils.runOnUiThread(task)
            }
            llCoupon.visibility = View.VISIBLE
        } else {
            llCoupon.visibility = View.GONE
        }

    }

    /**
     * Enabled shows 每日砍价, and disabled shows 今日已砍.
     */
    fun setBargainEnabled(b: Boolean) {
        btnBargaining.isEnabled = b
        btnBargaining.text = if (b) "每日砍价" else "今日已砍"
    }


    fun loadUserVip() {
        // The current user comes from the application singleton and is handed to
        // ShareUtils.setVipView together with the badge view.
        val user = (MyApplication.getInstance() as MyApplication).currentUser
        ShareUtils.setVipView(user, ivVip)
    }

}
