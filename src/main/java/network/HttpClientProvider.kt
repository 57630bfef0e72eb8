package network

import com.zenvaro.http.HttpClientBuilder
import okhttp3.OkHttpClient

/**
 * The OkHttp client Glide loads images with, built once by the app's HttpClientBuilder.
 */
object HttpClientProvider {

    private val okClient: OkHttpClient by lazy { HttpClientBuilder().buildOkHttpClient(false) }

    @JvmStatic
    fun getClient(): OkHttpClient = okClient
}
