/*
 * Login result: a success flag, a message, and an optional token and student.
 */
package com.fenrolio.phone

data class LoginResponse(
    val ok: Boolean,
    val message: String,
    val accessToken: String?,
    val student: Student?
)
