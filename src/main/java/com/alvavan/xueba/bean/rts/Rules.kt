/*
 * Groups the range lists used to score early entry, speaking time and strokes, along with other
 * nullable course settings.
 */
package com.alvavan.xueba.bean.rts

import java.util.ArrayList

data class Rules(
        var earlyEntryRules: ArrayList<RulesItem>? = null,
        var speakingTimeRules: ArrayList<RulesItem>? = null,
        var strokesRules: ArrayList<RulesItem>? = null,
        var continuous: Boolean? = null,
        var location: Int? = null,
        var display: Boolean? = null,
        var courseId1: String? = null,
        var courseId2: String? = null
)
