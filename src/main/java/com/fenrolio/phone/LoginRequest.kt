/*
 * Holds the username, password, class and device sent for a login.
 */
package com.fenrolio.phone

data class LoginRequest(
    val nomutilisateur: String,
    val password: String,
    val classe: String,
    val appareil: String
)
