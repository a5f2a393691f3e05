/*
 * Coupon-add result with a success flag, a message and an optional amount kept as text.
 */
package com.fenrolio.phone

data class CouponAddResponse(
    val ok: Boolean,
    val message: String,
    val montant: String? = null
)
