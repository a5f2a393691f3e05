/*
 * Shows the exam schedule for the student's class. onCreate wires the views and an empty adapter,
 * then chargerHoraire reads the class from the session and fetches the schedule in a
 * lifecycle-bound coroutine. The rows are then fed to the adapter. The progress bar, list and
 * message text share state, and every outcome leaves exactly one of them visible.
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

class HoraireConcoursActivity : AppCompatActivity() {

    private lateinit var sessionManager: SessionManager
    private lateinit var api: ApiService

    private lateinit var recyclerHoraire: RecyclerView
    private lateinit var progressHoraire: ProgressBar
    private lateinit var txtMessageHoraire: TextView

    private lateinit var adapter: HoraireConcoursAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_horaire_concours)

        sessionManager = SessionManager(this)
        api = RetrofitClient.create(this)

        recyclerHoraire = findViewById(R.id.recyclerHoraire)
        progressHoraire = findViewById(R.id.progressHoraire)
        txtMessageHoraire = findViewById(R.id.txtMessageHoraire)

        // Starts empty so the RecyclerView has an adapter before the reply arrives; rows arrive
        // later through updateData.
        adapter = HoraireConcoursAdapter(emptyList())

        recyclerHoraire.layoutManager = LinearLayoutManager(this)
        recyclerHoraire.adapter = adapter

        // Runs after every lateinit field is assigned, since chargerHoraire reads them.
        chargerHoraire()
    }

    private fun chargerHoraire() {
        val classe = sessionManager.getClasse()

        // A null or blank class stops before any request and shows only the message.
        if (classe.isNullOrBlank()) {
            progressHoraire.visibility = View.GONE
            recyclerHoraire.visibility = View.GONE
            txtMessageHoraire.visibility = View.VISIBLE
            txtMessageHoraire.text = "Classe de l'élève introuvable."
            return
        }

        progressHoraire.visibility = View.VISIBLE
        recyclerHoraire.visibility = View.GONE
        txtMessageHoraire.visibility = View.GONE

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val response = api.get_horaireconcoursByClasse(classe)
                progressHoraire.visibility = View.GONE

                // A reply with ok true but an empty list takes the else branch, just like ok
                // false.
                if (response.ok && response.concours.isNotEmpty()) {
                    txtMessageHoraire.visibility = View.GONE
                    recyclerHoraire.visibility = View.VISIBLE
                    adapter.updateData(response.concours)
                } else {
                    recyclerHoraire.visibility = View.GONE
                    txtMessageHoraire.visibility = View.VISIBLE
                    // The fixed text appears only when the server sends no message.
                    txtMessageHoraire.text = response.message ?: "Aucun horaire de concours disponible."
                }
            } catch (e: HttpException) {
                progressHoraire.visibility = View.GONE
                recyclerHoraire.visibility = View.GONE
                txtMessageHoraire.visibility = View.VISIBLE
                txtMessageHoraire.text = "Erreur serveur (${e.code()})."
                Toast.makeText(this@HoraireConcoursActivity, "Erreur serveur : ${e.code()}", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                // Rethrowing keeps cancellation working; otherwise leaving mid-request would show
                // an error on a closing screen.
                if (e is CancellationException) throw e
                progressHoraire.visibility = View.GONE
                recyclerHoraire.visibility = View.GONE
                txtMessageHoraire.visibility = View.VISIBLE
                txtMessageHoraire.text = "Impossible de charger les horaires."
                Toast.makeText(this@HoraireConcoursActivity, e.message ?: "Erreur réseau", Toast.LENGTH_LONG).show()
            }
        }
    }
}
