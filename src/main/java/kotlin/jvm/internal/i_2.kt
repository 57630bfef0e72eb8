package kotlin.jvm.internal

/**
 * Equality and hash use only the wrapped Class, so two instances over one class are equal.
 */
class i_2(jClass: Class<*>, moduleName: String) :
    c_2 {
    private val a: Class<*> = jClass

    override fun a(): Class<*> {
        return a
    }

    override fun equals(other: Any?): Boolean {
        return other is i_2 && a() == other.a()
    }

    override fun hashCode(): Int {
        return a().hashCode()
    }

    override fun toString(): String {
        return this.a().toString() + " (Kotlin reflection is not available)"
    }
}
