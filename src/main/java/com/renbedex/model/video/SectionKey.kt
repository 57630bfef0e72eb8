/*
 * Pairs a required guid string with an optional key string; both can be reassigned.
 */
package com.renbedex.model.video

data class SectionKey(
        var guid : String,
        var key : String?
)
