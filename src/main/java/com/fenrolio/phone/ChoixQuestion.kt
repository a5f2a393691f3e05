/*
 * One answer choice for a question, read by Gson from the id_choix, code and texte keys.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

data class ChoixQuestion(
    @SerializedName("id_choix") val idChoix: Long,
    @SerializedName("code") val code: String,
    @SerializedName("texte") val texte: String
)
