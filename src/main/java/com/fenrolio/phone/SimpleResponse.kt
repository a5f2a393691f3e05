/*
 * Generic server reply holding a success flag and an optional message.
 */
package com.fenrolio.phone

data class SimpleResponse(
    val ok: Boolean,
    val message: String? = null
)
