/*
 * Reply with a success flag, a contest list that defaults to empty, and an optional message.
 */
package com.fenrolio.phone

data class ConcoursResponse(
    val ok: Boolean,
    val concours: List<Concours> = emptyList(),
    val message: String? = null
)
