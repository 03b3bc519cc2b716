package com.alvavan.xueba.bean

import com.alibaba.fastjson.annotation.JSONType

import java.io.Serializable

/**
 * 我的愿望
 */
@JSONType(orders = ["id"])
data class ShopWish(
        var id: Long? = null,
        var productid: Long? = null,//产品ID
        var current_bargaining_point: Int? = null,//-- 已砍多少少多少钱',
        var bargaining_points: Int? = null,//-- 共计砍多少钱',
        var bargaining_flag: Int? = null//-- 是否砍价成功 1: 成功；0；不成功',
) : Serializable
