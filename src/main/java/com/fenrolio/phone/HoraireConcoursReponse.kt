/*
 * Gson reply for a schedule request: an ok flag, the contests (empty by default) and an optional
 * message.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

data class HoraireConcoursReponse(

    val ok: Boolean,

    @SerializedName("concours")
    val concours: List<HoraireConcours> = emptyList(),

    val message: String? = null

)
