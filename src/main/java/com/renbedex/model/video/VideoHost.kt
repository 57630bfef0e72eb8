/*
 * Pairs a url string with an integer weight; both can be reassigned.
 */
package com.renbedex.model.video

data class VideoHost(
        var url : String,
        var weight : Int
)
