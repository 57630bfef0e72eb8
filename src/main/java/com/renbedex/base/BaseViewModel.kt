/*
 * Gives view models two suspend wrappers that run a block through HttpRequest and return its
 * ApiResult; call them from a coroutine.
 */
package com.renbedex.base

import androidx.lifecycle.ViewModel
import com.zenvaro.http.ApiResult
import com.zenvaro.http.HttpRequest

open class BaseViewModel : ViewModel() {

    suspend fun <T> request(
        block: suspend () -> T
    ): ApiResult<T> {
        return HttpRequest.request(block)
    }

    suspend fun <T> requestAlternate(
        block: suspend () -> T
    ): ApiResult<T> {
        return HttpRequest.requestAlternate(block)
    }

}
