/*
 * Builds a single Retrofit AppService when the object is first used, and exposes a suspend call
 * that fetches a lessons file and folds every outcome into a ResponseResult. ResponseInterceptor
 * is added before the logging interceptor, so it wraps it: logging sees the server's original
 * response, and the body is re-typed afterwards for Gson to decode. Callers never see the
 * underlying exception, only one fixed IOException.
 */
package com.android.sunudaara.data.api

import com.android.sunudaara.data.entities.LessonsResponse
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceManager {

    private const val ENDPOINT = "https://www.lessonhost.example"

    // The system property "lessons.endpoint" points the app at another lesson host.
    private var appService: AppService = createService(
        AppService::class.java,
        System.getProperty("lessons.endpoint") ?: ENDPOINT)

    /**
     * Builds a new OkHttpClient on each call, and it is called once, for appService.
     */
    private fun <S> createService(serviceClass: Class<S>, baseUrl: String): S {
        val okHttpClient = OkHttpClient.Builder()
        okHttpClient.addInterceptor(ResponseInterceptor())
        val retrofitBuilder = Retrofit.Builder()
        val loggingInterceptor : HttpLoggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        okHttpClient.addInterceptor(loggingInterceptor)
        // Connect and read time out after 10 seconds, writes after 30.
        okHttpClient.connectTimeout(10000, TimeUnit.MILLISECONDS)
        okHttpClient.readTimeout(10000, TimeUnit.MILLISECONDS)
        okHttpClient.writeTimeout(30000, TimeUnit.MILLISECONDS)
        // OkHttp rejects a protocol list that lacks HTTP_1_1, so it must stay in the list beside
        // HTTP_2.
        val protocols = ArrayList<Protocol>()
        protocols.add(Protocol.HTTP_2)
        protocols.add(Protocol.HTTP_1_1)
        okHttpClient.protocols(protocols)
        val client: OkHttpClient = okHttpClient.build()
        // The GET path starts with a slash, so any path in the base URL is dropped and only its
        // scheme and host are used.
        val retrofit: Retrofit = retrofitBuilder.baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(serviceClass)
    }

    /**
     * A null filename, a non-2xx status and any exception all end in the same Error result.
     */
    suspend fun serviceLessons (filename : String?): ResponseResult<LessonsResponse> {
        try {
            val response = appService.getLessons(fileName = filename).await()
            if (response.isSuccessful) {
                return ResponseResult.Success(response.body() as LessonsResponse)
            }
        } catch (e: Exception) {
            // Network failures, unreadable JSON and an empty body fall through to the error result below
        }
        // The original cause is not attached, so every failure carries this same message.
        return ResponseResult.Error(IOException("Error occurred during fetching Article!"))
    }


    class ResponseInterceptor : Interceptor {

        // Re-wraps the body so it is read as JSON in ISO-8859-1
        override fun intercept(chain: Interceptor.Chain): Response {
            // The whole body is read into memory and closed, and the server's own Content-Type is
            // discarded. A response with no body makes the !! throw inside the interceptor.
            val response = chain.proceed(chain.request())
            val contentType = MediaType.parse("application/json; charset=iso-8859-1")
            val body = ResponseBody.create(
                contentType,
                response.body()!!.bytes()
            )
            return response.newBuilder().body(body).build()
        }

    }
}
