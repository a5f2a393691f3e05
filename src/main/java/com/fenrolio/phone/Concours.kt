/*
 * Gson model of one concours entry that maps upper-case JSON keys to properties, keeping every
 * value as a string, including the five prize fields, the coupon price and the date.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

/**
 * Only salledeclasse is declared non-null, and every other property allows null.
 */
data class Concours(
    @SerializedName("IDCONCOURS") val idconcours: String?,
    @SerializedName("MATIERES") val matiere: String?,
    @SerializedName("SALLEDECLASSE") val salledeclasse: String,
    @SerializedName("PRIME1") val prime1: String?,
    @SerializedName("PRIME2") val prime2: String?,
    @SerializedName("PRIME3") val prime3: String?,
    @SerializedName("PRIME4") val prime4: String?,
    @SerializedName("PRIME5") val prime5: String?,
    @SerializedName("PRIXCOUPON") val prixcoupon: String?,
    @SerializedName("DESCRIPTION") val description: String?,
    @SerializedName("COVER") val cover: String?,
    @SerializedName("DATECONCOURS") val dateconcours: String?
)
