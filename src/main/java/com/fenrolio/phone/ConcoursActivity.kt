/*
 * Shows the competitions offered to the student's class as a scrolling list. onCreate inflates the
 * layout, looks up the views and attaches an empty ConcoursAdapter, then calls chargerConcours.
 * chargerConcours reads the class from SessionManager, fetches the competitions through ApiService
 * inside lifecycleScope, and hands them to the adapter through updateData. The progress bar, list
 * and message view are switched so that exactly one of them is visible in each final state.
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

class ConcoursActivity : AppCompatActivity() {

    private lateinit var sessionManager: SessionManager
    private lateinit var api: ApiService

    private lateinit var recyclerConcours: RecyclerView
    private lateinit var progressConcours: ProgressBar
    private lateinit var txtMessageConcours: TextView

    private lateinit var adapter: ConcoursAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        setContentView(R.layout.activity_concours)

        sessionManager = SessionManager(this)
        api = RetrofitClient.create(this)

        recyclerConcours = findViewById(R.id.recyclerConcours)
        progressConcours = findViewById(R.id.progressConcours)
        txtMessageConcours = findViewById(R.id.txtMessageConcours)

        // The adapter starts empty so the RecyclerView has an adapter before the request finishes;
        // updateData replaces the list later.
        adapter = ConcoursAdapter(emptyList())

        recyclerConcours.layoutManager = LinearLayoutManager(this)
        recyclerConcours.adapter = adapter

        // Must run last, because chargerConcours touches every lateinit view and the adapter
        // assigned above.
        chargerConcours()
    }

    private fun chargerConcours() {
        val classe = sessionManager.getClasse()

        // A null or blank class stops here with a message, so no network request is made.
        if (classe.isNullOrBlank()) {
            progressConcours.visibility = View.GONE
            recyclerConcours.visibility = View.GONE
            txtMessageConcours.visibility = View.VISIBLE
            txtMessageConcours.text = "Classe de l'élève introuvable."
            return
        }

        progressConcours.visibility = View.VISIBLE
        recyclerConcours.visibility = View.GONE
        txtMessageConcours.visibility = View.GONE

        // lifecycleScope cancels this coroutine when the activity is destroyed, and it runs on the
        // main thread, so views can be changed directly after the suspending call.
        lifecycleScope.launch {
            try {
                val response = api.getConcoursByClasse(classe)

                progressConcours.visibility = View.GONE

                // Both ok == false and an empty list end in the message view; the server's message
                // is preferred, with a local fallback text.
                if (!response.ok || response.concours.isEmpty()) {
                    recyclerConcours.visibility = View.GONE
                    txtMessageConcours.visibility = View.VISIBLE
                    txtMessageConcours.text =
                        response.message ?: "Aucun concours disponible pour votre classe."
                    return@launch
                }

                recyclerConcours.visibility = View.VISIBLE
                txtMessageConcours.visibility = View.GONE
                adapter.updateData(response.concours)

            } catch (e: HttpException) {
                // Raised for a non-success HTTP status; for example a 500 response shows "Erreur
                // serveur (500).".
                progressConcours.visibility = View.GONE
                recyclerConcours.visibility = View.GONE
                txtMessageConcours.visibility = View.VISIBLE
                txtMessageConcours.text = "Erreur serveur (${e.code()})."
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen mid-request ends the
                // coroutine instead of showing an error and a toast.
                if (e is CancellationException) throw e
                progressConcours.visibility = View.GONE
                recyclerConcours.visibility = View.GONE
                txtMessageConcours.visibility = View.VISIBLE
                txtMessageConcours.text = "Impossible de charger les concours."

                // The toast shows the raw exception text, or "Erreur réseau" when it has none.
                Toast.makeText(
                    this@ConcoursActivity,
                    e.message ?: "Erreur réseau",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
