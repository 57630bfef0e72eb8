package kotlin.jvm.internal

import java.util.NoSuchElementException

internal class a_2<T>(array: Array<T>) : Iterator<T> {
    private var a = 0
    private val b: Array<T> = array

    override fun hasNext(): Boolean {
        return a < b.size
    }

    /**
     * a++ has already moved past size, so a-- restores it, and every later call throws as well.
     */
    override fun next(): T {
        try {
            return b[a++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            a--
            throw NoSuchElementException(e.message)
        }
    }
}
