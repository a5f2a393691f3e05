/*
 * Carries a face check result: success, match flag, optional score and message.
 */
package com.fenrolio.phone

data class VerifyFaceResponse(
    val ok: Boolean,
    val match: Boolean,
    val score: Double?,
    val message: String?
)
