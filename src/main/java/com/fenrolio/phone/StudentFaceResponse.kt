package com.fenrolio.phone

/**
 * Reply to a registration photo request: photoUrl when ok, message otherwise.
 */
data class StudentFaceResponse(
    val ok: Boolean,
    val photoUrl: String?,
    val message: String?
)
