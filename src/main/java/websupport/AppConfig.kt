package websupport

import android.app.Activity
import android.webkit.CookieManager

/** App-wide settings shared by the web views, the request layer and the account code. */
object AppConfig {
    /** Screen to open when the server reports an invalid token. */
    @JvmField var invalidTokenActivity: Class<out Activity>? = null
    /** Screen the web bridge opens for goToLogin. */
    @JvmField var loginActivity: Class<*>? = null
    @JvmField var defaultTimeoutEnabled: Boolean = false
    @JvmField var defaultRedirectAllowed: Boolean = false
    @JvmField var allowedDomains: List<String>? = null
    @JvmField var urlCallback: UrlCallback? = null
    /** Cookies last reported, per domain. */
    @JvmField var configCache: MutableMap<String, List<String>>? = null
    @JvmField var userInfo: Any? = null

    interface UrlCallback {
        fun onOpenExternalFailed(url: String)
        fun onNoDomainList()
        fun onHostBlocked(host: String)
    }

    /** Writes the cookies the app keeps to disk, so pages opened next see them. */
    @JvmStatic
    fun refresh() {
        CookieManager.getInstance().flush()
    }

    /** Sets each "name=value" as a cookie of [domain] for the web pages. */
    @JvmStatic
    fun report(domain: String, cookies: List<String>) {
        val manager = CookieManager.getInstance()
        for (cookie in cookies) manager.setCookie(domain, cookie)
        manager.flush()
        val cache = configCache ?: mutableMapOf<String, List<String>>().also { configCache = it }
        cache[domain] = cookies
    }

    /** Login cookies: the same as [report]. */
    @JvmStatic
    fun log(domain: String, cookies: List<String>) = report(domain, cookies)
}
