package k5

/**
 * Both parents share the same covariant result type R.
 */
public interface d_2<out R> : a_2<R>, kotlin.c_2<R>
