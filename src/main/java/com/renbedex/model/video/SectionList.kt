/*
 * Wraps a list of Section values that may itself be null.
 */
package com.renbedex.model.video

data class SectionList(
        val sectionList : List<Section>?
)
