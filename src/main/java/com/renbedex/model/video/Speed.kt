/*
 * Groups a float speed with two integer values, res and resHl.
 */
package com.renbedex.model.video

data class Speed (
        val speed : Float,
        val res   : Int,
        val resHl : Int
)
