/*
 * Serializable result holding mobile, name, type and an optional changing Leave; every field is
 * nullable and defaults to null.
 */
package com.alvavan.xueba.bean.leave

import java.io.Serializable

data class PostResult(var mobile: String? = null,
                      var name: String? = null,
                      var type: Int? = null,
                      var changingApply: Leave? = null) : Serializable
