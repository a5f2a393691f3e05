package com.fenrolio.phone

/**
 * One contest the student entered; the seconds are counted by the server's clock.
 */
data class ConcoursParticipation(
    val contestId: String,
    val matiere: String?,
    val description: String?,
    val dateConcours: String?,
    val heureDebut: String?,
    val heureFin: String?,
    val statut: String?,
    val etatTemps: String?,
    val secondesRestantes: Long,
    val secondesAvantDebut: Long
)
