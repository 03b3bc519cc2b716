/*
 * Leave subtype whose nullable approval-step fields all default to null.
 */
package com.alvavan.xueba.bean.leave

/**
 * Generated equals, hashCode and copy use only these nine properties, nothing inherited from
 * Leave.
 */
data class LeaveTask(var applyId: String? = null,
                     var taskType: Int? = null,
                     var approver: String? = null,
                     var name: String? = null,
                     var mobile: String? = null,
                     var start1: String? = null,
                     var start2: String? = null,
                     var end1: String? = null,
                     var end2: String? = null) : Leave()
