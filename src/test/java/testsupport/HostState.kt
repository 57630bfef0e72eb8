package testsupport

import app.throttle.RateLimiter
import androidx.core.content.FileProvider

/**
 * Statics that outlive one Robolectric test while the host's clock and folders start anew with each:
 * the throttle's call times and FileProvider's cached roots.
 */
object HostState {
    fun reset() {
        (RateLimiter::class.java.getDeclaredField("lastCallTimes").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
