/*
 * Builds the app's ApiService: a Retrofit instance with Gson conversion, over an OkHttp client
 * whose AuthInterceptor reads the session through the given context.
 */
package com.fenrolio.phone

import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ApiService. BASE_URL is read on each use from the JVM system property genie.api.url.
 */
object RetrofitClient {

    val BASE_URL: String
        get() = System.getProperty("genie.api.url", "https://app-server.example/genieeleveapi/")

    fun create(context: Context): ApiService {
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(SessionManager(context)))
            .build()

        // A fresh client and session wrapper are made on each call, and the URL read here only
        // affects services built afterwards.
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
