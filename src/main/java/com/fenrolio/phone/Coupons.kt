/*
 * Holds one coupon entry; every field, montant included, is kept as a String.
 */
package com.fenrolio.phone

data class Coupons(
    val numeroCoupon: String,
    val montant: String,
    val dateImpression: String,
    val couponsemi: String,
    val etat: String
)
