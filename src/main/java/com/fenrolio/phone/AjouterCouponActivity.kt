/*
 * Lets a student check a coupon by number and print date with the server, then add it to their
 * account. Editing the number or picking a date calls invaliderVerification, which clears the
 * couponValide flag and hides the add button. verifierCoupon sends a VerifierCouponRequest, and
 * only an ok response for a coupon not already linked sets the flag and shows the add button.
 * ajouterCoupon needs that flag and a student id from SessionManager, then sends a
 * CouponAddRequest. Both calls run in lifecycleScope and keep the progress bar shown and the
 * verify button disabled until their finally block.
 */
package com.fenrolio.phone

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.util.Calendar
import java.util.Locale

class AjouterCouponActivity : AppCompatActivity() {

    private lateinit var sessionManager: SessionManager
    private lateinit var api: ApiService

    private lateinit var editNumeroCoupon: EditText
    private lateinit var editDateImpression: EditText
    private lateinit var btnVerifierCoupon: Button
    private lateinit var btnAjouterCoupon: Button
    private lateinit var progressCoupon: ProgressBar
    private lateinit var txtResultatCoupon: TextView

    /**
     * True only after a verification that came back ok with deja_lie not true and no edit since;
     * ajouterCoupon refuses to send while it is false.
     */
    private var couponValide = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        setContentView(R.layout.activity_ajouter_coupon)

        sessionManager = SessionManager(this)
        api = RetrofitClient.create(this)

        editNumeroCoupon = findViewById(R.id.editNumeroCoupon)
        editDateImpression = findViewById(R.id.editDateImpression)
        btnVerifierCoupon = findViewById(R.id.btnVerifierCoupon)
        btnAjouterCoupon = findViewById(R.id.btnAjouterCoupon)
        progressCoupon = findViewById(R.id.progressCoupon)
        txtResultatCoupon = findViewById(R.id.txtResultatCoupon)

        // The add button starts hidden and disabled; only a successful verification reveals it.
        btnAjouterCoupon.visibility = View.GONE
        btnAjouterCoupon.isEnabled = false
        progressCoupon.visibility = View.GONE

        // Any change to the number voids an earlier verdict, so a coupon cannot be verified and
        // then swapped for another before adding.
        editNumeroCoupon.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                invaliderVerification()
            }
        })

        editDateImpression.setOnClickListener {
            afficherCalendrier()
        }

        btnVerifierCoupon.setOnClickListener {
            verifierCoupon()
        }

        btnAjouterCoupon.setOnClickListener {
            ajouterCoupon()
        }
    }

    private fun afficherCalendrier() {
        val calendrier = Calendar.getInstance()

        val annee = calendrier.get(Calendar.YEAR)
        val mois = calendrier.get(Calendar.MONTH)
        val jour = calendrier.get(Calendar.DAY_OF_MONTH)

        // The picker opens on the device's current date.
        val dialog = DatePickerDialog(
            this,
            { _, anneeChoisie, moisChoisi, jourChoisi ->
                val dateFormatee = String.format(
                    Locale.US,
                    "%04d-%02d-%02d",
                    anneeChoisie,
                    moisChoisi + 1,
                    jourChoisi
                )

                editDateImpression.setText(dateFormatee)
                // setText here passes through no watcher, so the reset is called by hand.
                invaliderVerification()
            },
            annee,
            mois,
            jour
        )

        dialog.show()
    }

    private fun verifierCoupon() {
        // Trimmed and upper-cased with Locale.ROOT so the result does not depend on device
        // language, e.g. " ab12 " becomes "AB12"; the stale check and ajouterCoupon normalize the
        // same way so the strings compare equal.
        val numeroCoupon = editNumeroCoupon.text.toString().trim().uppercase(Locale.ROOT)
        val dateImpression = editDateImpression.text.toString().trim()

        if (numeroCoupon.isBlank()) {
            editNumeroCoupon.error = "Entrez le numéro du coupon."
            editNumeroCoupon.requestFocus()
            return
        }

        // The date field is filled by a picker, so a missing date is reported in the result text
        // rather than as a field error.
        if (dateImpression.isBlank()) {
            afficherMessage("Sélectionnez la date d'impression.")
            return
        }

        // The old verdict is cleared before the request so the add button cannot be pressed while
        // a new check runs.
        couponValide = false
        btnAjouterCoupon.visibility = View.GONE
        btnAjouterCoupon.isEnabled = false

        progressCoupon.visibility = View.VISIBLE
        // Disabling verify keeps two verification requests from overlapping.
        btnVerifierCoupon.isEnabled = false

        lifecycleScope.launch {
            try {
                val response = api.verifierCouponAvantAjout(
                    VerifierCouponRequest(
                        NumeroCoupon = numeroCoupon,
                        DateImpression = dateImpression
                    )
                )

                // An edit made while the request ran voids its verdict, so nothing is shown or
                // enabled.
                if (numeroCoupon != editNumeroCoupon.text.toString().trim().uppercase(Locale.ROOT) ||
                    dateImpression != editDateImpression.text.toString().trim()
                ) return@launch

                if (response.ok) {
                    // An ok response can still mean the coupon is already linked; comparing with
                    // == true treats a null deja_lie as not linked.
                    if (response.deja_lie == true) {
                        couponValide = false
                        btnAjouterCoupon.visibility = View.GONE
                        btnAjouterCoupon.isEnabled = false

                        afficherMessage(response.message)
                    } else {
                        couponValide = true

                        afficherMessage(response.message)

                        btnAjouterCoupon.visibility = View.VISIBLE
                        btnAjouterCoupon.isEnabled = true
                    }
                } else {
                    couponValide = false
                    btnAjouterCoupon.visibility = View.GONE
                    btnAjouterCoupon.isEnabled = false

                    afficherMessage(response.message)
                }

            } catch (e: HttpException) {
                // A non-2xx status reaches here, and its code is shown to the user.
                couponValide = false
                btnAjouterCoupon.visibility = View.GONE
                btnAjouterCoupon.isEnabled = false

                afficherMessage("Erreur serveur lors de la vérification (${e.code()}).")
            } catch (e: Exception) {
                // Cancellation is rethrown so that the scope ending with the activity is not
                // reported as a network error.
                if (e is CancellationException) throw e
                couponValide = false
                btnAjouterCoupon.visibility = View.GONE
                btnAjouterCoupon.isEnabled = false

                afficherMessage(
                    "Impossible de vérifier le coupon : " + (e.message ?: "Erreur réseau")
                )
            } finally {
                // Runs on every exit, including the early return after an edit, so the spinner is
                // hidden and verify is usable again.
                progressCoupon.visibility = View.GONE
                btnVerifierCoupon.isEnabled = true
            }
        }
    }

    private fun ajouterCoupon() {
        // Only a coupon verified since its last edit can be added.
        if (!couponValide) {
            afficherMessage("Vous devez d'abord vérifier le coupon.")
            return
        }

        // The student id comes from the saved session; without it the request cannot name the
        // student.
        val studentId = sessionManager.getStudentId()

        if (studentId.isNullOrBlank()) {
            afficherMessage("Identifiant de l'élève introuvable.")
            return
        }

        // The fields are read again rather than reused from verification, and any edit would
        // already have cleared couponValide.
        val numeroCoupon = editNumeroCoupon.text.toString().trim().uppercase(Locale.ROOT)
        val dateImpression = editDateImpression.text.toString().trim()

        if (numeroCoupon.isBlank()) {
            invaliderVerification()
            afficherMessage("Le numéro du coupon est obligatoire.")
            return
        }

        if (dateImpression.isBlank()) {
            invaliderVerification()
            afficherMessage("La date d'impression est obligatoire.")
            return
        }

        val requestBody = CouponAddRequest(
            NumeroCoupon = numeroCoupon,
            DateImpression = dateImpression,
            CodeEleve = studentId
        )

        progressCoupon.visibility = View.VISIBLE
        // Both buttons are locked while the add runs; finally re-enables only verify, so a new
        // verification is needed before another add.
        btnAjouterCoupon.isEnabled = false
        btnVerifierCoupon.isEnabled = false

        lifecycleScope.launch {
            try {
                val response = api.addCouponStudent(requestBody)

                if (response.ok) {
                    couponValide = false
                    btnAjouterCoupon.visibility = View.GONE
                    btnAjouterCoupon.isEnabled = false

                    // Clearing the number fires its watcher, which hides the result text, so the
                    // message has to be shown after clearing.
                    editNumeroCoupon.text.clear()
                    editDateImpression.text.clear()

                    // The amount takes priority, then the server's message, then a default text.
                    val message = if (!response.montant.isNullOrBlank()) {
                        "Coupon enregistré avec succès.\nMontant ajouté : ${response.montant} HTG"
                    } else if (response.message.isNotBlank()) {
                        response.message
                    } else {
                        "Coupon enregistré avec succès."
                    }

                    afficherMessage(message)

                } else {
                    // A rejected add hides the button, so the user must verify again before
                    // retrying.
                    couponValide = false
                    btnAjouterCoupon.visibility = View.GONE
                    btnAjouterCoupon.isEnabled = false

                    afficherMessage(response.message)
                }

            } catch (e: HttpException) {
                couponValide = false
                btnAjouterCoupon.visibility = View.GONE
                btnAjouterCoupon.isEnabled = false

                afficherMessage("Erreur serveur lors de l'ajout (${e.code()}).")
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                couponValide = false
                btnAjouterCoupon.visibility = View.GONE
                btnAjouterCoupon.isEnabled = false

                afficherMessage("Impossible d'ajouter le coupon : " + (e.message ?: "Erreur réseau"))
            } finally {
                // The add button is left as the branches set it, hidden and disabled.
                progressCoupon.visibility = View.GONE
                btnVerifierCoupon.isEnabled = true
            }
        }
    }

    /**
     * It always sets the view visible because invaliderVerification hides it.
     */
    private fun afficherMessage(message: String) {
        txtResultatCoupon.visibility = View.VISIBLE
        txtResultatCoupon.text = message
    }

    /**
     * The shared reset used by edits, date picks and blank-field checks; it also hides any earlier
     * result so an old verdict is not left on screen.
     */
    private fun invaliderVerification() {
        couponValide = false
        btnAjouterCoupon.visibility = View.GONE
        btnAjouterCoupon.isEnabled = false
        txtResultatCoupon.visibility = View.GONE
    }
}
