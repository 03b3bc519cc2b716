/*
 * Carries per-measure star ratings and a total points count returned for a course.
 */
package com.alvavan.xueba.bean.rts

data class PointsResp(
        var earlyEntryStar: Float? = null,
        var speakingTimeStar: Float? = null,
        var strokesStar: Float? = null,
        var totalPoints: Int? = null
) {
    /**
     * Both coupon getters return 0 when the field is null.
     */
    var couponPoints: Int? = null
        get() = field ?: 0
    var couponValidity: Int? = null
        get() = field ?: 0
}
