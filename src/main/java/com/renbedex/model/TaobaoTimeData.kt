/*
 * Holds the time value t as a Long inside TaobaoTime.
 */
package com.renbedex.model

data class TaobaoTimeData(val t: Long)
