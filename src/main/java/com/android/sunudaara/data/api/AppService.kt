/*
 * Declares one Retrofit GET whose path is the given file name. Callers await the deferred response
 * to get the parsed LessonsResponse.
 */
package com.android.sunudaara.data.api

import com.android.sunudaara.data.entities.LessonsResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface AppService {

    @GET("/{resource}")
    fun getLessons(@Path("resource") fileName: String?): Deferred<Response<LessonsResponse>>

}
