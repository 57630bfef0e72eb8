package kotlin.jvm.internal

/**
 * Every implementation must return its backing JVM Class from a().
 */
interface c_2 : k5.c_2 {

    /** JVM class by which current class or package is represented. */
    fun a(): Class<*>
}
