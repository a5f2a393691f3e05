/*
 * Receives a network call's outcome as raw response text or error text.
 */
package com.fenrolio.phone

interface NetworkCallback {
    fun onSuccess(response: String)
    fun onError(error: String)
}
