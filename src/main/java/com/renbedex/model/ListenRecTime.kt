/*
 * Wraps a single Long currentTime value for listening record timing.
 */
package com.renbedex.model

data class ListenRecTime(val currentTime: Long)
