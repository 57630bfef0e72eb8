package k5

import f5.l_2

interface e_2<T, out V : Any> : f_2<V>, l_2<T, V> {
    /**
     * Inside e_2 this nested a_2 shadows k5.a_2, so h() returns it.
     */
    interface a_2<in T, out V> : d_2<V>, l_2<T, V>

    /**
     * 使用给定属性调用并返回结果
     */
    fun get(receiver: T): V

    /**
     * 属性的 getter
     */
    fun h(): a_2<T, V>
}
