/*
 * Loads and shows the winners for the class saved in the session. onCreate binds the views and
 * attaches an adapter with an empty list, then calls chargerGagnants, which needs those views to
 * be ready. chargerGagnants fetches the winners through the API in a coroutine and switches
 * between the progress bar, the list and the message text depending on the outcome.
 */
package com.fenrolio.phone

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

class GagnantsActivity : AppCompatActivity() {

    private lateinit var sessionManager: SessionManager
    private lateinit var api: ApiService

    private lateinit var recyclerGagnants: RecyclerView
    private lateinit var progressGagnants: ProgressBar
    private lateinit var txtMessage: TextView

    private lateinit var adapter: GagnantsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        setContentView(R.layout.activity_gagnants)

        sessionManager = SessionManager(this)
        api = RetrofitClient.create(this)

        recyclerGagnants = findViewById(R.id.recyclerGagnants)
        progressGagnants = findViewById(R.id.progressGagnants)
        txtMessage = findViewById(R.id.txtMessage)

        // Starting with an empty list lets the list attach at once; rows arrive later through
        // updateData.
        adapter = GagnantsAdapter(emptyList())
        recyclerGagnants.layoutManager = LinearLayoutManager(this)
        recyclerGagnants.adapter = adapter

        chargerGagnants()
    }

    private fun chargerGagnants() {
        val classe = sessionManager.getClasse()

        // Without a usable class there is nothing to query, so the message shows at once and no
        // network call is made.
        if (classe.isNullOrBlank()) {
            progressGagnants.visibility = View.GONE
            txtMessage.visibility = View.VISIBLE
            txtMessage.text = "Classe de l'élève introuvable."
            return
        }

        progressGagnants.visibility = View.VISIBLE
        txtMessage.visibility = View.GONE

        // lifecycleScope cancels the request when the activity is destroyed, and the body runs on
        // the main thread, so views can be changed after the call returns.
        lifecycleScope.launch {
            try {
                val reponse = api.get_gagnantconcoursByClasse(classe)

                progressGagnants.visibility = View.GONE

                // A successful reply with zero winners also lands in the else branch and shows the
                // server message, or the default text when that message is null.
                if (reponse.ok && reponse.gagnants.isNotEmpty()) {
                    recyclerGagnants.visibility = View.VISIBLE
                    txtMessage.visibility = View.GONE
                    adapter.updateData(reponse.gagnants)
                } else {
                    recyclerGagnants.visibility = View.GONE
                    txtMessage.visibility = View.VISIBLE
                    txtMessage.text = reponse.message ?: "Aucun gagnant disponible pour votre classe."
                }

            } catch (e: HttpException) {
                // An HttpException carries the HTTP status, so a 500 reply shows "Erreur serveur
                // (500)."
                progressGagnants.visibility = View.GONE
                txtMessage.visibility = View.VISIBLE
                txtMessage.text = "Erreur serveur (${e.code()})."

            } catch (e: Exception) {
                // Cancellation must be rethrown so the coroutine ends quietly instead of showing
                // an error on a closed screen.
                if (e is CancellationException) throw e
                progressGagnants.visibility = View.GONE
                txtMessage.visibility = View.VISIBLE
                txtMessage.text = "Impossible de charger les gagnants."
                Toast.makeText(
                    this@GagnantsActivity,
                    e.message ?: "Erreur réseau",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
