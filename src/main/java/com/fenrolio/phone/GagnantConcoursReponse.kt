/*
 * Carries a contest-winners reply: a success flag, the winner list read from key gagnants, and an
 * optional message.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

data class GagnantConcoursReponse(
    val ok: Boolean,

@SerializedName(value = "gagnants")
 val gagnants: List<Gagnants>  = emptyList(),


 val message: String? = null
)
