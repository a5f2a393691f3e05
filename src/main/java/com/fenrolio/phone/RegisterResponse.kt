package com.fenrolio.phone

/**
 * Reply to a registration; message explains a refusal.
 */
data class RegisterResponse(
    val ok: Boolean,
    val message: String
)
