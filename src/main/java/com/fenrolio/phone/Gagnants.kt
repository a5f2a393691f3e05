/*
 * Maps one winner entry from JSON, with each annotation tying an uppercase key to its camel-case
 * property.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

/**
 * All seven properties are non-null Strings, so place and prime are read as text rather than
 * numbers.
 */
data class Gagnants(

    @SerializedName("IDCONCOURS")
    val idConcours: String,

    @SerializedName("NOMCOMPLETGAGNANT")
    val nomcomplet: String,

    @SerializedName("PLACE")
    val place: String,

    @SerializedName("PRIME")
    val prime: String,

    @SerializedName("ECOLE")
    val ecole: String,

    @SerializedName("DEPARTEMENT")
    val departement: String,

    @SerializedName("COMMUNE")
    val commune: String
)
