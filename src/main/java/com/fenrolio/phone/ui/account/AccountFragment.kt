/*
 * Shows the signed-in student's profile from values kept in SessionManager, loads a round profile
 * photo and offers logout behind a confirmation dialog. onCreateView inflates the layout, creates
 * the session manager and API client, fills each text view and then starts the photo load. The
 * photo is first requested from the server on an IO thread inside the view's lifecycle scope. If
 * that fails, it falls back to the photo name or URL kept in session. Logging out clears the
 * session and opens the login screen in a fresh task.
 */
package com.fenrolio.phone.ui.account

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.fenrolio.phone.ApiService
import com.fenrolio.phone.LoginCustom
import com.fenrolio.phone.R
import com.fenrolio.phone.RetrofitClient
import com.fenrolio.phone.SessionManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountFragment : Fragment() {

    /**
     * Assigned in onCreateView; the photo fallback and logout read it, so they must not run before
     * the view is created.
     */
    private lateinit var sessionManager: SessionManager
    private lateinit var imgPhotoEleve: ImageView
    /**
     * Built again on each onCreateView from the fragment's context; chargerPhotoEleve relies on it
     * being set first.
     */
    lateinit var api: ApiService

    companion object {
        private const val TAG = "GENIE_ACCOUNT"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_account, container, false)

        // Both are created before chargerPhotoEleve is called at the end of this method, which the
        // lateinit fields require.
        sessionManager = SessionManager(requireContext())
        api = RetrofitClient.create(requireContext())

        imgPhotoEleve = view.findViewById(R.id.imgPhotoEleve)

        val txtNom = view.findViewById<TextView>(R.id.txtNomEleve)
        val txtClasse = view.findViewById<TextView>(R.id.txtClasseEleve)
        val txtIdentifiant = view.findViewById<TextView>(R.id.txtIdentifiant)
        val txtSexe = view.findViewById<TextView>(R.id.txtSexe)
        val txtTelephone = view.findViewById<TextView>(R.id.txtTelephone)
        val txtAdresse = view.findViewById<TextView>(R.id.txtAdresse)
        val txtEcole = view.findViewById<TextView>(R.id.txtEcole)
        val txtAdresseEcole = view.findViewById<TextView>(R.id.txtAdresseEcole)
        val txtPhoneEcole = view.findViewById<TextView>(R.id.txtPhoneEcole)
        val btnLogout = view.findViewById<Button>(R.id.btnLogout)

        // orEmpty turns null into "", so valueOrDash treats missing and blank values alike; classe
        // stays nullable because getClasseLabel has its own null branch.
        val nom = sessionManager.getNom().orEmpty()
        val prenom = sessionManager.getPrenom().orEmpty()
        val classe = sessionManager.getClasse()
        val studentId = sessionManager.getStudentId().orEmpty()
        val sexe = sessionManager.getSexe().orEmpty()
        val telephone = sessionManager.gettelephone().orEmpty()
        val adresse = sessionManager.getAdresse().orEmpty()
        val ecole = sessionManager.getEcole().orEmpty()
        val adresseEcole = sessionManager.getAdresseEcole().orEmpty()
        val phoneEcole = sessionManager.getPhoneEcole().orEmpty()

        // trim drops the joining space when one part is empty, e.g. prenom "" and nom "Dupont"
        // give "Dupont".
        txtNom.text = "$prenom $nom".trim()
        txtClasse.text = getClasseLabel(classe)

        txtIdentifiant.text = "Identifiant : ${valueOrDash(studentId)}"
        txtSexe.text = "Sexe : ${valueOrDash(sexe)}"
        txtTelephone.text = "Téléphone : ${valueOrDash(telephone)}"
        txtAdresse.text = "Adresse : ${valueOrDash(adresse)}"
        txtEcole.text = "Établissement : ${valueOrDash(ecole)}"
        txtAdresseEcole.text = "Adresse établissement : ${valueOrDash(adresseEcole)}"
        txtPhoneEcole.text = "Téléphone établissement : ${valueOrDash(phoneEcole)}"

        // The student id doubles as the account id for the photo request.
        chargerPhotoEleve(studentId)

        btnLogout.setOnClickListener {
            showLogoutConfirmation()
        }

        return view
    }

    /**
     * Photo prioritaire depuis le serveur.
     * Si échec, fallback sur la photo stockée en session.
     */
    private fun chargerPhotoEleve(idCompte: String) {
        // The default icon is set up front so the view is never empty while waiting, or when the
        // id is blank and no request is made.
        imgPhotoEleve.setImageResource(R.drawable.ic_account_24)

        if (idCompte.isBlank()) {
            Log.e(TAG, "ID compte vide")
            return
        }

        Log.d(TAG, "Chargement photo pour idcompte=$idCompte")

        // Tied to the view lifecycle, so the request is cancelled when the view is destroyed and
        // the result never touches a dead ImageView.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The network call runs on IO; the rest of the block resumes on the main thread,
                // where Glide and the view are used.
                val response = withContext(Dispatchers.IO) {
                    api.getStudentFace(idCompte)
                }

                Log.d(TAG, "PHOTO RESPONSE OK = ${response.ok}")
                Log.d(TAG, "PHOTO URL = ${response.photoUrl}")
                Log.d(TAG, "PHOTO MESSAGE = ${response.message}")

                // A server refusal, a blank URL or any thrown exception but a cancellation all fall
                // back to the photo stored in session.
                if (!response.ok) {
                    Log.e(TAG, "Serveur photo : ${response.message}")
                    afficherPhotoSession()
                    return@launch
                }

                // Null and whitespace-only URLs both end up blank and take the session fallback.
                val url = response.photoUrl?.trim().orEmpty()

                if (url.isBlank()) {
                    Log.e(TAG, "photoUrl vide")
                    afficherPhotoSession()
                    return@launch
                }

                // Glide bound to the fragment stops the load with the fragment's lifecycle; a
                // failed image load shows the default icon rather than the session photo.
                Glide.with(this@AccountFragment)
                    .load(url)
                    .placeholder(R.drawable.ic_account_24)
                    .error(R.drawable.ic_account_24)
                    .circleCrop()
                    .into(imgPhotoEleve)

            } catch (e: Exception) {
                // Cancellation is rethrown so a destroyed view ends the coroutine instead of
                // triggering the session fallback.
                if (e is CancellationException) throw e
                Log.e(TAG, "Erreur chargement photo élève", e)
                afficherPhotoSession()
            }
        }
    }

    private fun afficherPhotoSession() {
        val photo = sessionManager.getPhoto()?.trim().orEmpty()

        Log.d(TAG, "PHOTO SESSION = $photo")

        if (photo.isBlank()) {
            imgPhotoEleve.setImageResource(R.drawable.ic_account_24)
            return
        }

        // A full http or https value is used as is; anything else is taken as a file name under
        // the uploads path, e.g. "abc.jpg" becomes ".../students/abc.jpg".
        val url = when {
            photo.startsWith("https://") || photo.startsWith("http://") -> photo
            else -> "https://photos.example/api/uploads/students/$photo"
        }

        Log.d(TAG, "PHOTO SESSION URL = $url")

        Glide.with(this)
            .load(url)
            .placeholder(R.drawable.ic_account_24)
            .error(R.drawable.ic_account_24)
            .circleCrop()
            .into(imgPhotoEleve)
    }

    private fun valueOrDash(value: String): String {
        // isBlank also catches whitespace-only values, which show the placeholder label.
        return if (value.isBlank()) "Non renseigné" else value
    }

    private fun showLogoutConfirmation() {
        AlertDialog.Builder(requireContext())
            .setTitle("Déconnexion")
            .setMessage("Voulez-vous vraiment vous déconnecter de Génie Élève ?")
            .setNegativeButton("Annuler", null)
            .setPositiveButton("Déconnexion") { _, _ ->
                logout()
            }
            .show()
    }

    private fun logout() {
        // The session is cleared before the login screen starts, so it opens with no stored
        // identity.
        sessionManager.clearSession()

        val intent = Intent(requireContext(), LoginCustom::class.java)
        // CLEAR_TASK with NEW_TASK removes the existing back stack, so Back cannot return to this
        // account screen.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
        requireActivity().finish()
    }

    private fun getClasseLabel(code: String?): String {
        // Known codes map to labels, null gives the fallback text and any other code is shown raw,
        // e.g. "CL014" displays "CL014".
        return when (code) {
            "CL007" -> "7ème Année Fondamentale"
            "CL008" -> "8ème Année Fondamentale"
            "CL009" -> "9ème Année Fondamentale"
            "CL010" -> "Secondaire I"
            "CL011" -> "Secondaire II"
            "CL012" -> "Secondaire III"
            "CL013" -> "Secondaire IV"
            null -> "Classe non disponible"
            else -> code
        }
    }
}
