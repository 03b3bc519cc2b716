/*
 * Wraps a nullable list of Leave records in content.
 */
package com.alvavan.xueba.bean.leave

import java.io.Serializable
import java.util.ArrayList

data class Leaves(var content: ArrayList<Leave>? = null) : Serializable
