/*
 * Holds one course's early-entry seconds, speaking seconds and stroke count, all nullable.
 */
package com.alvavan.xueba.bean.rts

data class PointsReqItem(
        var courseId: String? = null,
        var earlyEntrySeconds: Int? = null,
        var speakingSeconds: Int? = null,
        var strokes: Int? = null
)
