/*
 * Reply that carries a list of coupons, empty by default, with an optional message.
 */
package com.fenrolio.phone

data class CouponResponse(
    val ok: Boolean,
    val message: String? = null,
    val coupons: List<Coupons> = emptyList()
)
