/*
 * Holds a single nullable Float in process memory, where null means nothing is set.
 */
package com.renbedex.utils

object FloatCache {
    private var value: Float? = null

    fun getValue(): Float? {
        return value
    }

    fun setValue(newValue: Float?) {
        value = newValue
    }
}
