package k5

interface a_2<out R> {
    /**
     * t may be empty; any argument types are accepted.
     */
    fun a(vararg t: Any): R
}
