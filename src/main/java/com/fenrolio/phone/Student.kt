package com.fenrolio.phone

/**
 * The student record the server returns at login; SessionManager keeps each field.
 */
data class Student(
    val idcompte: String?,
    val nom: String?,
    val prenom: String?,
    val sexe: String?,
    val username: String?,
    val classe: String?,
    val telephone: String?,
    val adresse: String?,
    val ecole: String?,
    val adresseecole: String?,
    val phoneecole: String?,
    val photo: String?
)
