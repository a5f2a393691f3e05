/*
 * Gson envelope for a message list: an ok flag, messages defaulting to empty, and an optional
 * message text.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @SerializedName("ok")
    val ok: Boolean,
    @SerializedName("messages")
    val messages: List<Message> = emptyList(),
    @SerializedName("message")
    val message: String? = null
)
