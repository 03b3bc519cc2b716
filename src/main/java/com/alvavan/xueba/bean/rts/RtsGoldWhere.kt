/*
 * Stores one course's tracking row, keyed by cid, in an ORMLite table and derives points from
 * Rules. Each of the three measured fields has a setter that scans its rule list and takes the
 * values of the first range containing the new value. Assigning rules re-runs those setters. The
 * derived point and star fields are not database columns.
 */
package com.alvavan.xueba.bean.rts

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable
data class RtsGoldWhere @JvmOverloads constructor(
        @DatabaseField(id = true) var cid: String = "",
        @DatabaseField var start: Date = Date(),
        @DatabaseField var get: Boolean = false
) {
    @DatabaseField
    var doodleCount = 0
        set(value) {
            field = value
            // If rules is null or no range matches, doodlePoint keeps its previous value.
            rules?.strokesRules?.forEach {
                // Bounds are inclusive at both ends, and a null bound throws.
                val lower = it.lower!!
                val upper = it.upper!!
                if (lower <= value && upper >= value) {
                    doodlePoint = it.point ?: 0
                    return
                }
            }
        }
    var doodlePoint = 0
    @DatabaseField
    var speakTime = 0L
        set(value) {
            field = value
            // Rule ranges are in seconds, the speaking time in milliseconds
            rules?.speakingTimeRules?.forEach {
                val lower = it.lower!!
                val upper = it.upper!!
                // Integer division truncates, so 59999 ms counts as 59 s and matches a range of
                // 0..59.
                if (lower <= value / 1000 && upper >= value / 1000) {
                    speakPoint = it.point ?: 0
                    return
                }
            }
        }
    var speakPoint = 0
    @DatabaseField
    var firstStartTime = Int.MIN_VALUE
        set(value) {
            field = value
            // These are reset before the scan, so a value outside every range yields 0 points and
            // 0 stars.
            firstStartPoint = 0
            firstStartStar = 0
            rules?.earlyEntryRules?.forEach {
                val lower = it.lower!!
                val upper = it.upper!!
                if (lower <= value && upper >= value) {
                    firstStartPoint = it.point ?: 0
                    firstStartStar = it.star ?: 0
                    return
                }
            }
        }
    var firstStartPoint = 0
    var firstStartStar = 0
    var rules: Rules? = null
        set(value) {
            // The field is stored first, so the setters below read the new rules.
            field = value
            // Re-run the setters so the points are recalculated with the new rules
            doodleCount = doodleCount
            speakTime = speakTime
            firstStartTime = firstStartTime
        }
}
