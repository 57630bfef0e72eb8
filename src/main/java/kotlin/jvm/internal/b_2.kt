@file:JvmName("b_2")

package kotlin.jvm.internal

/**
 * The iterator keeps the array itself, so later writes to it are visible.
 */
public fun <T> a(array: Array<T>): Iterator<T> {
    return a_2(array)
}
