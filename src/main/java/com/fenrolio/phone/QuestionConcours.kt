/*
 * Maps one contest question from the server's JSON, whose snake_case keys Gson binds through
 * SerializedName; Kotlin callers that omit choix get an empty list.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

data class QuestionConcours(
    @SerializedName("id_question") val idQuestion: String,
    @SerializedName("numero_question") val numeroQuestion: Int,
    @SerializedName("texte_question") val texteQuestion: String,
    @SerializedName("type_reponse") val typeReponse: String,
    @SerializedName("duree_secondes") val dureeSecondes: Int,
    @SerializedName("choix") val choix: List<ChoixQuestion> = emptyList()
)
