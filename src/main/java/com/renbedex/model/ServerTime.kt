/*
 * Holds a server time value as a single Long field.
 */
package com.renbedex.model

data class ServerTime(val time: Long)
