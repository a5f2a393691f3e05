/*
 * Adds a Bearer Authorization header carrying SessionManager's token to each request that passes
 * through this OkHttp interceptor.
 */
package com.fenrolio.phone

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val sessionManager: SessionManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val token = sessionManager.getToken()

        // A null or empty token leaves the request unchanged, so it is sent without the header.
        val request = if (!token.isNullOrEmpty()) {
            original.newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .build()
        } else {
            original
        }

        return chain.proceed(request)
    }
}
