/*
 * Lets a student register for a contest by pairing a contest chosen for their class with one of
 * their own coupons. onCreate binds the views, shows the class label, hooks the button and starts
 * chargerDonnees. chargerDonnees fetches contests, then coupons, in one coroutine and stores them
 * in the concours and coupons lists. It then shows the summed coupon balance, fills both spinners,
 * and enables the button only when both lists are non-empty. A click reads the spinner positions
 * as indexes into those same lists, sends the participation, and on success reloads everything so
 * the lists, balance and button state reflect the server again.
 */
package com.fenrolio.phone

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class EnregistrerConcoursActivity : AppCompatActivity() {

    private lateinit var sessionManager: SessionManager
    private lateinit var api: ApiService

    private lateinit var txtClasse: TextView
    private lateinit var txtSoldeEleve: TextView

    private lateinit var spinnerConcours: Spinner
    private lateinit var txtInfoConcours: TextView

    private lateinit var spinnerCoupon: Spinner
    private lateinit var txtInfoCoupon: TextView

    private lateinit var progressEnregistrement: ProgressBar
    private lateinit var txtMessage: TextView
    private lateinit var btnEnregistrer: Button

    /**
     * When non-empty, each index matches the same spinner position. When empty, the spinner shows
     * a single placeholder row that has no entry here, which is why every reader checks size
     * before indexing.
     */
    private var concours: List<Concours> = emptyList()
    private var coupons: List<Coupons> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        setContentView(R.layout.activity_enregistrer_concours)

        sessionManager = SessionManager(this)
        api = RetrofitClient.create(this)

        // Must run first: the later steps touch lateinit views and would throw
        // UninitializedPropertyAccessException if the views were not yet bound.
        initialiserVues()
        afficherInformationsEleve()
        configurerBouton()
        chargerDonnees()
    }

    private fun initialiserVues() {
        txtClasse = findViewById(R.id.txtClasse)
        txtSoldeEleve = findViewById(R.id.txtSoldeEleve)

        spinnerConcours = findViewById(R.id.spinnerConcours)
        txtInfoConcours = findViewById(R.id.txtInfoConcours)

        spinnerCoupon = findViewById(R.id.spinnerCoupon)
        txtInfoCoupon = findViewById(R.id.txtInfoCoupon)

        progressEnregistrement = findViewById(R.id.progressEnregistrement)
        txtMessage = findViewById(R.id.txtMessage)
        btnEnregistrer = findViewById(R.id.btnEnregistrer)
    }

    private fun afficherInformationsEleve() {
        val classe = sessionManager.getClasse() ?: ""
        txtClasse.text = "Classe : ${libelleClasse(classe)}"

        // Valeur initiale, recalculée une fois les coupons chargés.
        txtSoldeEleve.text = "Solde disponible : 0.00 HTG"
    }

    private fun chargerDonnees() {
        val classe = sessionManager.getClasse()
        val studentId = sessionManager.getStudentId()

        // An early return here skips the request entirely, and the button keeps whatever state it
        // already had.
        if (classe.isNullOrBlank()) {
            afficherMessage("La classe de l'élève est introuvable.")
            return
        }

        if (studentId.isNullOrBlank()) {
            afficherMessage("Le code de l'élève est introuvable.")
            return
        }

        progressEnregistrement.visibility = View.VISIBLE
        btnEnregistrer.isEnabled = false

        // The two calls are sequential. If the coupon call throws, concours is already replaced
        // but the balance and spinners keep their previous content.
        lifecycleScope.launch {
            try {
                val concoursResponse = api.getConcoursByClasse(classe)
                // A response with ok false is treated as an empty list, so it ends in the "none
                // available" message rather than the error branch.
                concours = if (concoursResponse.ok) {
                    concoursResponse.concours
                } else {
                    emptyList()
                }

                val couponsResponse = api.getCouponsEleve(studentId)
                coupons = if (couponsResponse.ok) {
                    couponsResponse.coupons
                } else {
                    emptyList()
                }

                // Runs after both lists are assigned, because the balance and both spinners read
                // the fields, not local values.
                calculerEtAfficherSolde()
                remplirListeConcours()
                remplirListeCoupons()

                // Contests are checked first, so with both lists empty only the contest message is
                // shown.
                if (concours.isEmpty()) {
                    afficherMessage("Aucun concours disponible pour votre classe.")
                    btnEnregistrer.isEnabled = false
                } else if (coupons.isEmpty()) {
                    afficherMessage("Vous n'avez aucun coupon disponible.")
                    btnEnregistrer.isEnabled = false
                } else {
                    txtMessage.visibility = View.GONE
                    btnEnregistrer.isEnabled = true
                }

            } catch (e: Exception) {
                // Rethrowing keeps coroutine cancellation, for example when the activity is
                // destroyed, from being reported as a load failure.
                if (e is CancellationException) throw e
                afficherMessage(
                    "Impossible de charger les informations : ${e.message ?: "Erreur inconnue"}"
                )
                btnEnregistrer.isEnabled = false
            } finally {
                // Runs on success, error and cancellation alike, so the spinner never stays
                // visible after this coroutine ends.
                progressEnregistrement.visibility = View.GONE
            }
        }
    }
    private fun calculerEtAfficherSolde() {
        var total = 0.0

        for (coupon in coupons) {
            // Example: "1 250,50 HTG" loses "HTG" and spaces to give "1250,50", then the comma
            // becomes a dot, giving 1250.5. "1.250,50" becomes "1.250.50", which does not parse
            // and adds 0.0.
            val montantPropre = coupon.montant
                .replace("HTG", "", ignoreCase = true)
                .replace(" ", "")
                .replace(",", ".")
                .trim()

            // Amounts that do not parse count as zero instead of failing the whole total.
            val montant = montantPropre.toDoubleOrNull() ?: 0.0
            total += montant
        }

        // String.format uses the default locale, so the decimal separator shown may be a comma.
        txtSoldeEleve.text = String.format("Solde disponible : %.2f HTG", total)
    }

    private fun remplirListeConcours() {
        // No listener is attached in this branch, but one from an earlier load can remain.
        // afficherDetailsConcours clears the text for that case through its bounds check.
        if (concours.isEmpty()) {
            val adapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                listOf("Aucun concours disponible")
            )

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinnerConcours.adapter = adapter
            txtInfoConcours.text = ""

            return
        }

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            concours.map { item ->
                val matiere = item.matiere ?: "Concours"
                val idconcours = item.idconcours ?: ""

                if (idconcours.isNotBlank()) {
                    "$matiere - $idconcours"
                } else {
                    matiere
                }
            }
        )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerConcours.adapter = adapter

        spinnerConcours.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                afficherDetailsConcours(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The direct call fills the details right away instead of waiting for the listener, which
        // may not fire when the selection does not change.
        spinnerConcours.setSelection(0)
        afficherDetailsConcours(0)
    }

    private fun afficherDetailsConcours(position: Int) {
        // Guards against a stale listener or the placeholder row reporting a position after the
        // list has become empty.
        if (position < 0 || position >= concours.size) {
            txtInfoConcours.text = ""
            return
        }

        val item = concours[position]
        val description = item.description ?: ""

        // A blank or null description leaves the info text empty.
        txtInfoConcours.text = buildString {
            if (description.isNotBlank()) {
                append(description)
            }
        }
    }

    private fun remplirListeCoupons() {
        if (coupons.isEmpty()) {
            val adapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                listOf("Aucun coupon disponible")
            )

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinnerCoupon.adapter = adapter
            txtInfoCoupon.text = ""

            return
        }

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            coupons.map { item ->
                "${item.couponsemi} - ${item.montant} HTG"
            }
        )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerCoupon.adapter = adapter

        spinnerCoupon.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                afficherDetailsCoupon(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Same pattern as the contest spinner: an explicit selection plus a direct call so the
        // coupon details appear without waiting for a callback.
        spinnerCoupon.setSelection(0)
        afficherDetailsCoupon(0)
    }

    private fun afficherDetailsCoupon(position: Int) {
        if (position < 0 || position >= coupons.size) {
            txtInfoCoupon.text = ""
            return
        }

        val coupon = coupons[position]

        txtInfoCoupon.text = buildString {
            append("Montant : ${coupon.montant} HTG")
            append("\nDate : ${coupon.dateImpression}")
        }
    }

    private fun configurerBouton() {
        btnEnregistrer.setOnClickListener {
            enregistrerParticipation()
        }
    }

    private fun enregistrerParticipation() {
        // Rechecked here because the click handler is installed before any data loads.
        if (concours.isEmpty()) {
            afficherMessage("Aucun concours sélectionné.")
            return
        }

        if (coupons.isEmpty()) {
            afficherMessage("Aucun coupon disponible.")
            return
        }

        // Both are -1 (AdapterView.INVALID_POSITION) when nothing is selected, which the range
        // checks below reject.
        val positionConcours = spinnerConcours.selectedItemPosition
        val positionCoupon = spinnerCoupon.selectedItemPosition

        if (positionConcours < 0 || positionConcours >= concours.size) {
            afficherMessage("Veuillez sélectionner un concours.")
            return
        }

        if (positionCoupon < 0 || positionCoupon >= coupons.size) {
            afficherMessage("Veuillez sélectionner un coupon.")
            return
        }

        val concoursChoisi = concours[positionConcours]
        val couponChoisi = coupons[positionCoupon]

        val idconcours = concoursChoisi.idconcours
        // Read again from the session rather than reused from the load, so a cleared session is
        // caught at submit time.
        val studentId = sessionManager.getStudentId()

        if (idconcours.isNullOrBlank()) {
            afficherMessage("Identifiant du concours invalide.")
            return
        }

        if (studentId.isNullOrBlank()) {
            afficherMessage("Identifiant de l'élève invalide.")
            return
        }

        // Arguments are positional, so their order must match the AddParticipationRequest
        // constructor: contest id, student id, then coupon number.
        val request = AddParticipationRequest(
            idconcours,
            studentId,
            couponChoisi.numeroCoupon
        )

        progressEnregistrement.visibility = View.VISIBLE
        btnEnregistrer.isEnabled = false
        // Hides any earlier message so only the outcome of this submission is shown.
        txtMessage.visibility = View.GONE

        lifecycleScope.launch {
            // Set only on success. A failure re-enables the button directly so the user can retry
            // without a reload.
            var recharger = false
            try {
                val response = api.addConcoursParticipation(request)

                if (response.ok) {
                    Toast.makeText(
                        this@EnregistrerConcoursActivity,
                        response.message ?: "Inscription au concours réussie.",
                        Toast.LENGTH_LONG
                    ).show()

                    recharger = true
                } else {
                    // A server-supplied message takes priority over the generic text.
                    afficherMessage(response.message ?: "Impossible d'enregistrer le concours.")
                    btnEnregistrer.isEnabled = true
                }

            } catch (e: Exception) {
                // Same cancellation rule as in chargerDonnees: cancellation propagates instead of
                // showing an error.
                if (e is CancellationException) throw e
                afficherMessage("Erreur lors de l'inscription : ${e.message ?: "Erreur inconnue"}")
                btnEnregistrer.isEnabled = true
            } finally {
                progressEnregistrement.visibility = View.GONE
            }

            // After a success the reload decides whether the button is enabled again, based on
            // the refreshed lists. It starts after the finally block, so its progress bar stays.
            if (recharger) chargerDonnees()
        }
    }

    /**
     * The message stays visible until a successful load or a new submission hides it.
     */
    private fun afficherMessage(message: String) {
        txtMessage.text = message
        txtMessage.visibility = View.VISIBLE
    }

    /**
     * Known codes map to readable names. Any other code is shown as-is, and null gives "Classe
     * inconnue". afficherInformationsEleve passes "" for a missing class, so it displays an empty
     * label instead.
     */
    private fun libelleClasse(code: String?): String {
        return when (code) {
            "CL007" -> "7ème Année Fondamentale"
            "CL008" -> "8ème Année Fondamentale"
            "CL009" -> "9ème Année Fondamentale"
            "CL010" -> "Secondaire I"
            "CL011" -> "Secondaire II"
            "CL012" -> "Secondaire III"
            "CL013" -> "Secondaire IV"
            else -> code ?: "Classe inconnue"
        }
    }
}
