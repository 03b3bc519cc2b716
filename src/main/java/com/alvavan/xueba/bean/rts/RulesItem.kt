/*
 * Plain data holder for one rule row; every field is a nullable Int defaulting to null.
 */
package com.alvavan.xueba.bean.rts

data class RulesItem (
    var id:Int? = null,
    var lower:Int? = null,
    var upper:Int? = null,
    var point:Int? = null,
    var star:Int? = null
)
