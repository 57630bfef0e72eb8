package api

import java.util.concurrent.CopyOnWriteArrayList

/** Hooks the request layer calls when the server says the login token is no longer valid. */
object CallbackRegistry {
    interface Callback {
        fun onTokenInvalid(code: Int, message: String?)
    }

    private val callbacks = CopyOnWriteArrayList<Callback>()

    @JvmStatic
    fun register(callback: Callback) {
        if (callbacks.none { it.javaClass == callback.javaClass }) callbacks.add(callback)
    }

    /** Called by the request layer for an invalid-token answer. */
    @JvmStatic
    fun onTokenInvalid(code: Int, message: String?) {
        for (callback in callbacks) callback.onTokenInvalid(code, message)
    }
}
