/*
 * Holds either a fetched value or the Throwable that stopped it. Because of out-variance, Error
 * fits any ResponseResult<T>.
 */
package com.android.sunudaara.data.api

sealed class ResponseResult<out T: Any> {
    data class Success<out T : Any>(val data: T) : ResponseResult<T>()

    data class Error(val exception: Throwable) : ResponseResult<Nothing>()
}
