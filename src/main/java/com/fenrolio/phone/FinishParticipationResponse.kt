/*
 * Holds the JSON reply sent when a participation is finished; Gson reads each property from the
 * snake_case key named in its annotation.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

/**
 * Every property except ok is nullable, so a reply that omits a key leaves that property null.
 */
data class FinishParticipationResponse(
    @SerializedName("ok") val ok: Boolean,           // true si OK
    @SerializedName("id_participation") val idParticipation: Long?,
    @SerializedName("nombre_reponses") val nombreReponses: Int?,
    @SerializedName("nombre_correctes") val nombreCorrectes: Int?,
    @SerializedName("score_total") val scoreTotal: Float?,
    @SerializedName("score_maximum") val scoreMaximum: Float?,
    @SerializedName("pourcentage") val pourcentage: Float?,
    @SerializedName("message") val message: String?
)
