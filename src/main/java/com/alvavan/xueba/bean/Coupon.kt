package com.alvavan.xueba.bean

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable
import java.util.Date

/**
 * 优惠券
 */
data class Coupon(
        var id: Int? = null,//-- ID',
        var uid: Int? = null,//-- userID',
        var coupon_id: Int? = null,//优惠券
        var name: String? = null,//-- teacherowner',
        var points: Int? = null,//-- 折扣: 1-5,(-1) 代表针对某门课的优惠券',
        @JSONField(format = "yyyy-MM-dd HH:mm:ss") var exp_time: Date? = null,//-- 当优惠券为-1时生效',
        @JSONField(format = "yyyy-MM-dd HH:mm:ss") var create_time: Date? = null,
        var course_id: String? = null//-- CID',
) : Serializable
