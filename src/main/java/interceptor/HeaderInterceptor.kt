package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the given headers to every request of the client.
 */
class HeaderInterceptor(private val headers: Map<String, Any>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in headers) {
            builder.addHeader(key, value.toString())
        }
        return chain.proceed(builder.build())
    }
}
