/*
 * Immutable value class holding one emotion's short name, name, path, thumb and life count.
 */
package com.alvavan.xueba.bean

data class Emotion(
        val shortName: String,
        val name: String,
        val path: String,
        val thumb: String,
        val life: Int
)
