/*
 * Adds identifying headers to each outgoing OkHttp request. Device and app-version values are
 * collected once, when the interceptor is built, and reused for its whole lifetime. The username,
 * uid and token are read from UserUtils on every request, so a login or logout takes effect
 * without rebuilding the client.
 */
package app.network

import androidx.collection.ArrayMap
import app.util.AppUtils
import app.util.PwdStringUtils
import com.renbedex.MainApplication
import com.renbedex.utils.UserUtils
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response
import java.net.URLEncoder

class AppHeaderInterceptor : Interceptor {

    /**
     * Values are stored as Any and turned into text with toString when sent, so numeric entries
     * such as sdkInt and versionCode go out as decimal strings.
     */
    private val commonHeaders = ArrayMap<String, Any>()
    // 是否要添加 token 到 header 中
    private val attachToken = true


    /**
     * Runs once per interceptor, reading the version from MainApplication.getInstance(), which
     * must already be available at construction time.
     */
    init {
        //init fix data
        var brand =  AppUtils.getBrand()
        var model =  AppUtils.getModel()
        commonHeaders["os"] = "android"
        // OkHttp rejects non-ASCII header values, so Chinese model, brand and user names are
        // URL-encoded first.
        if(PwdStringUtils.containsChinese(model))  model = URLEncoder.encode(model)
        commonHeaders["model"] = model
        if(PwdStringUtils.containsChinese(brand))  brand = URLEncoder.encode(brand)
        commonHeaders["brand"] = brand
        commonHeaders["osVersion"] = AppUtils.getOsRelease()
        commonHeaders["sdkInt"] = AppUtils.getSdkInt()
        commonHeaders["versionName"] = AppUtils.getVersionName(MainApplication.getInstance());
        commonHeaders["versionCode"] = AppUtils.getVersionCode(MainApplication.getInstance());
        commonHeaders["sourceType"] = "1024";
    }

    /**
     * addHeader appends rather than replaces, so a header of the same name already set on the
     * request stays alongside the one added here.
     */
    override fun intercept(chain: Chain): Response {
        val request = chain.request().newBuilder()


        // 添加常用请求 header
        if (commonHeaders.isNotEmpty()) {
            for ((key, value) in commonHeaders) {
                request.addHeader(key, value.toString())
            }
        }

        // 在这里获取 token 也可以个每一个请求处理自己需要的 header
        request.addHeader("username", UserUtils.getInstance().username.let { if (PwdStringUtils.containsChinese(it)) URLEncoder.encode(it) else it })
        request.addHeader("uid", UserUtils.getInstance().loadUser()?.userID.toString())
        if (attachToken) {
            val token: String? = UserUtils.getInstance().getToken()
            // Without a stored token, no token header is added at all.
            if (token != null) {
                request.addHeader("token", token)
            }
        }
        // The original request is left unchanged; the copy with the added headers is passed down
        // the chain.
        return chain.proceed(request.build())
    }
}
