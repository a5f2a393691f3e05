/*
 * Request body for loginPin: the PIN, class code and device label.
 */
package com.fenrolio.phone

data class LoginPinRequest(
    val pin: String,
    val classe: String,
    val appareil: String
)
