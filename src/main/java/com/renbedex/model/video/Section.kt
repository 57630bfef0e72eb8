/*
 * Holds one section's data, mostly as nullable fields, with an optional Video and a mutable
 * lessonRand that defaults to 0.
 */
package com.renbedex.model.video

data class Section (
        val sectionId : String,
        val sectionName : String?,
        val playTime : Int?,
        val suggestTime : Int?,
        val topicType : Int?,
        val teacher : String?,
        val teacherName : String?,
        val example : Int,
        val video: Video?,

        var lessonRand : Long = 0
)
