/*
 * Gson reply for an incident: an ok flag, an optional message and, when the server sends one, the
 * id_incident number.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

data class IncidentResponse(

    @SerializedName("ok")
    val ok: Boolean,

    @SerializedName("message")
    val message: String?,

    @SerializedName("id_incident")
    val idIncident: Long? = null

)
