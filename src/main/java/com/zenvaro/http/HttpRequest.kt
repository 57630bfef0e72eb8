package com.zenvaro.http

import api.CallbackRegistry
import com.zenvaro.http.exception.ApiException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import java.io.IOException

/**
 * Runs a server call and turns any failure into an error result.
 */
object HttpRequest {

    /** The server's code for a missing, unknown or expired token. */
    const val CODE_TOKEN_INVALID = 1005

    suspend fun <T> request(block: suspend () -> T): ApiResult<T> {
        return try {
            ApiResult(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val error = toApiException(e)
            if (error.code == CODE_TOKEN_INVALID) CallbackRegistry.onTokenInvalid(error.code, error.message)
            ApiResult(error)
        }
    }

    suspend fun <T> requestAlternate(block: suspend () -> T): ApiResult<T> = request(block)

    suspend fun <T> execute(block: suspend () -> T): ApiResult<T> = request(block)

    private fun toApiException(e: Throwable): ApiException = when (e) {
        is ApiException -> e
        is HttpException -> ApiException(e.code(), "服务器错误(" + e.code() + ")")
        is IOException -> ApiException(1001, "网络连接失败，请检查网络")
        else -> ApiException(1002, "数据解析错误")
    }
}

/** Service of the shared Retrofit instance. */
fun <K> getApiService(clazz: Class<K>): K = HttpManager.create(clazz)
