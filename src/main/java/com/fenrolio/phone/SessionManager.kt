/*
 * Keeps the login token and the student's profile in one private SharedPreferences file and reads
 * each value back by its own key. saveStudentInfo writes every profile field in a single edit, and
 * each getter returns null when its key was never stored. isLoggedIn needs both the token and the
 * student id, so saving only one of them still counts as logged out. Writes use apply(), which
 * updates the in-memory values at once and saves to disk in the background.
 */
package com.fenrolio.phone

import android.content.Context

class SessionManager(context: Context) {

    /**
     * Every instance opens the same named file, so values saved through one SessionManager are
     * visible to all the others.
     */
    private val prefs = context.getSharedPreferences(
        "genie_eleve_session",
        Context.MODE_PRIVATE
    )

    fun saveToken(token: String) {
        prefs.edit()
            .putString("access_token", token)
            .apply()
    }

    fun getToken(): String? {
        return prefs.getString("access_token", null)
    }

    fun saveStudentInfo(student: Student) {
        // Each Student property goes to its own key. A null value passed to putString removes that
        // key, so its getter then returns null.
        prefs.edit()
            .putString("student_id", student.idcompte)
            .putString("nom", student.nom)
            .putString("prenom", student.prenom)
            .putString("sexe", student.sexe)
            .putString("username", student.username)
            .putString("classe", student.classe)
            .putString("telephone", student.telephone)
            .putString("adresse", student.adresse)
            .putString("ecole", student.ecole)
            .putString("adresseecole", student.adresseecole)
            .putString("phoneecole", student.phoneecole)
            .putString("photo", student.photo)
            .apply()
    }

    fun getStudentId(): String? {
        return prefs.getString("student_id", null)
    }

    fun getNom(): String? {
        return prefs.getString("nom", null)
    }

    fun getPrenom(): String? {
        return prefs.getString("prenom", null)
    }

    fun getUsername(): String? {
        return prefs.getString("username", null)
    }

    fun getSexe(): String? {
        return prefs.getString("sexe", null)
    }

    fun getClasse(): String? {
        return prefs.getString("classe", null)
    }

    fun getAdresse(): String? {
        return prefs.getString("adresse", null)
    }
    fun getEcole(): String? {
        return prefs.getString("ecole", null)
    }
    fun getAdresseEcole(): String? {
        return prefs.getString("adresseecole", null)
    }

    fun getPhoneEcole(): String? {
        return prefs.getString("phoneecole", null)
    }

    fun gettelephone(): String? {
        return prefs.getString("telephone", null)
    }

    fun getPhoto(): String? {
        return prefs.getString("photo", null)
    }

    fun isLoggedIn(): Boolean {
        // isNullOrBlank treats empty or whitespace-only values as absent, just like missing keys.
        return !getToken().isNullOrBlank() && !getStudentId().isNullOrBlank()
    }

    fun clearSession() {
        // Removes every key, the token included, so isLoggedIn is false afterwards.
        prefs.edit().clear().apply()
    }
}
