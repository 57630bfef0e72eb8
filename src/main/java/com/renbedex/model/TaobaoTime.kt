/*
 * Wraps optional TaobaoTimeData under data, which defaults to null.
 */
package com.renbedex.model

data class TaobaoTime(val data: TaobaoTimeData? = null)
