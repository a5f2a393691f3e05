/*
 * Holds the single availability flag returned by a username check.
 */
package com.fenrolio.phone

data class CheckUsernameResponse(
    val available: Boolean
)
