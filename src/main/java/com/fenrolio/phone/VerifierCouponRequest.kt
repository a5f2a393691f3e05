/*
 * Pairs a coupon number with its print date, both kept as strings.
 */
package com.fenrolio.phone

data class VerifierCouponRequest(
    val NumeroCoupon: String,
    val DateImpression: String
)
