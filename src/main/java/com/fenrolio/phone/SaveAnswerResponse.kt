package com.fenrolio.phone

/**
 * Reply to a saved answer. message defaults to null when not given.
 */
data class SaveAnswerResponse(
    val ok: Boolean,
    val message: String? = null
)
