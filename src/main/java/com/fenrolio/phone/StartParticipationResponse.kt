/*
 * Gson-mapped reply with an ok flag and a nullable id_participation and message.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

data class StartParticipationResponse(
    @SerializedName("ok")
    val ok: Boolean,

    @SerializedName("id_participation")
    val idParticipation: Long?,

    @SerializedName("message")
    val message: String?
)
