/*
 * Holds one exam-schedule row as Gson reads it, mapping each uppercase JSON key to a nullable
 * string property.
 */
package com.fenrolio.phone

import com.google.gson.annotations.SerializedName

/**
 * Dates, times and duration stay raw strings; nothing here parses or checks them.
 */
data class HoraireConcours(
    @SerializedName("IDCONCOURS")
    val idconcours: String?,
    @SerializedName("MATIERES")
    val matieres: String?,
    @SerializedName("SALLEDECLASSE")
    val salledeclasse: String?,
    @SerializedName("DATECONCOURS")
    val dateconcours: String?,
    @SerializedName("HEUREDEBUT")
    val heuredebut: String?,
    @SerializedName("HEUREFIN")
    val heurefin: String?,
    @SerializedName("DURREE")
    val durree: String?,
    @SerializedName("ETAT")
    val etat: String?
)
