/*
 * Pairs one Leave application with its nullable LeaveTask list.
 */
package com.alvavan.xueba.bean.leave

import java.io.Serializable
import java.util.ArrayList

data class LeaveDetail(var apply: Leave? = null, var tasks: ArrayList<LeaveTask>? = null) : Serializable
