package com.fenrolio.phone

/**
 * Reply to a profile request: the student when ok.
 */
data class ProfileResponse(
    val ok: Boolean,
    val message: String?,
    val student: Student?
)
