/*
 * Server reply with a success flag, an optional message and participations, which default to an
 * empty list.
 */
package com.fenrolio.phone

data class ConcoursParticipationResponse(
    val ok: Boolean,
    val message: String?,
    val concours: List<ConcoursParticipation> = emptyList()
)
