/*
 * One server message as parsed by Gson; SerializedName maps the server's capitalised JSON keys
 * onto these properties.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("ID")
    val id: Int,
    @SerializedName("CODE")
    val code: String?,
    @SerializedName("Date")
    val date: String?,
    @SerializedName("Messages")
    val message: String?,
    @SerializedName("Concerner")
    val concerner: String?
)
