/*
 * Lists the contests the logged-in student takes part in and lets them open one that is running.
 * onCreate builds the views and the API client and then loads the list, and onResume loads it
 * again each time the screen comes back. Loading reads the student id from SessionManager and
 * calls getConcoursParticipationEleve. The result is kept in listeConcours and shown through
 * ConcoursParticipationAdapter, or a text is shown in txtMessage instead. Tapping an item goes
 * through status, time and id checks before starting VerificationIdentiteActivity with the contest
 * id and subject.
 */
package com.fenrolio.phone

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.util.Locale

class AllerJouerActivity : AppCompatActivity() {

    private lateinit var recyclerConcours: RecyclerView
    private lateinit var progressConcours: ProgressBar
    private lateinit var txtMessage: TextView

    private lateinit var api: ApiService
    private lateinit var sessionManager: SessionManager

    /**
     * Holds the last list the server returned; a failed load leaves it unchanged.
     */
    private var listeConcours: List<ConcoursParticipation> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        setContentView(R.layout.activity_aller_jouer)

        sessionManager = SessionManager(this)

        api = RetrofitClient.create(this)

        recyclerConcours = findViewById(R.id.recyclerConcours)
        progressConcours = findViewById(R.id.progressConcours)
        txtMessage = findViewById(R.id.txtMessage)

        recyclerConcours.layoutManager = LinearLayoutManager(this)
        recyclerConcours.setHasFixedSize(false)

        chargerConcoursEleve()
    }

    override fun onResume() {
        super.onResume()

        /*
         * Recharge la liste au retour sur l'écran.
         */
        if (::api.isInitialized) {
            chargerConcoursEleve()
        }
    }

    /**
     * With a blank or null student id, no request is sent and only the message appears. Otherwise
     * the spinner shows and both list and message stay hidden until the coroutine ends.
     */
    private fun chargerConcoursEleve() {
        val studentId = sessionManager.getStudentId()

        if (studentId.isNullOrBlank()) {
            afficherMessage("Identifiant de l'élève introuvable.")
            return
        }

        progressConcours.visibility = View.VISIBLE
        txtMessage.visibility = View.GONE
        recyclerConcours.visibility = View.GONE

        // lifecycleScope cancels the request when the activity is destroyed, and the view updates
        // after the suspend call run on the main thread.
        lifecycleScope.launch {
            try {
                val response = api.getConcoursParticipationEleve(studentId)

                // An ok response with an empty list shows the "no contest" text rather than an
                // empty RecyclerView. A non-ok one shows the server message, or the fallback when
                // that is null.
                if (response.ok) {
                    listeConcours = response.concours

                    if (listeConcours.isEmpty()) {
                        afficherMessage("Vous n'êtes inscrit à aucun concours.")
                    } else {
                        afficherListe(listeConcours)
                    }

                } else {
                    afficherMessage(response.message ?: "Impossible de charger les concours.")
                }

            } catch (e: HttpException) {
                // Retrofit throws this for a non-2xx status, so a 500 shows "Erreur serveur
                // (500)."
                afficherMessage("Erreur serveur (${e.code()}).")

            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled scope ends the coroutine quietly instead
                // of showing an error text.
                if (e is CancellationException) throw e
                afficherMessage("Impossible de charger les concours : ${e.message ?: "Erreur réseau"}")

            } finally {
                // Runs after success, error or cancellation alike, so the spinner is always hidden
                // at the end.
                progressConcours.visibility = View.GONE
            }
        }
    }

    private fun afficherListe(concours: List<ConcoursParticipation>) {
        txtMessage.visibility = View.GONE
        recyclerConcours.visibility = View.VISIBLE

        // Each load builds a new adapter that replaces the previous one.
        recyclerConcours.adapter = ConcoursParticipationAdapter(concours) { participation ->
            ouvrirConcours(participation)
        }
    }

    private fun ouvrirConcours(participation: ConcoursParticipation) {
        // Trimming and upper-casing with Locale.ROOT makes " termine " match "TERMINE" whatever
        // the device language. A null status stays null and passes on to the next check.
        val statut = participation.statut?.trim()?.uppercase(Locale.ROOT)

        /*
         * Une participation déjà terminée ne doit pas rouvrir le concours.
         */
        if (statut == "TERMINE") {
            Toast.makeText(
                this,
                "Ce concours est déjà terminé.",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        /*
         * Seuls les concours EN_COURS sont ouverts.
         */
        val etatTemps = participation.etatTemps?.trim()?.uppercase(Locale.ROOT)

        // A null time state, or any value other than EN_COURS, is refused here.
        if (etatTemps != "EN_COURS") {
            Toast.makeText(
                this,
                "Ce concours n'est pas disponible actuellement.",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (participation.contestId.isBlank()) {
            Toast.makeText(
                this,
                "Identifiant du concours invalide.",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val intent = Intent(this, VerificationIdentiteActivity::class.java)

        // The extra keys are plain strings, so the receiving screen has to use the same
        // ID_CONCOURS and MATIERE names. A null subject is sent as "Concours".
        intent.putExtra("ID_CONCOURS", participation.contestId)
        intent.putExtra("MATIERE", participation.matiere ?: "Concours")

        startActivity(intent)
    }

    /**
     * Showing a message always hides the list, so the two are never visible together. The spinner
     * is left to the caller.
     */
    private fun afficherMessage(message: String) {
        recyclerConcours.visibility = View.GONE
        txtMessage.visibility = View.VISIBLE
        txtMessage.text = message
    }
}
