/*
 * Request body for adding a coupon; the student code may be null.
 */
package com.fenrolio.phone

data class CouponAddRequest(
    val NumeroCoupon: String,
    val DateImpression: String,
    val CodeEleve: String?
)
