package com.alvavan.xueba.bean.leave

import java.io.Serializable

data class ItemWork(var start: String = "", var end: String = "") : Serializable {
    /**
     * Declared in the body, so only start and end affect equals, hashCode and copy.
     */
    var isSelect: Boolean = false
    var isOld: Boolean = false

    // Any stored value other than 1 reads back as 0.
    var state: Int = 0
        get() = if (field != 1) 0 else 1
}
