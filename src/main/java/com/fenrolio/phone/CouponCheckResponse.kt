/*
 * Reply to a coupon check; deja_lie defaults to null when it is not supplied.
 */
package com.fenrolio.phone

data class CouponCheckResponse(
    val ok: Boolean,
    val message: String,
    val deja_lie: Boolean? = null
)
