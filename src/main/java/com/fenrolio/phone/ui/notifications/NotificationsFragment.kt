/*
 * Shows the messages for the student's class, taking the class code from the session store. A
 * Retrofit service fetches the list in a coroutine tied to the view's lifecycle. The result either
 * fills the recycler adapter or switches to an empty-state panel with a text. Loading starts in
 * onCreateView and runs again on each resume.
 */
package com.fenrolio.phone.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrolio.phone.MessageAdapter
import com.fenrolio.phone.RetrofitClient
import com.fenrolio.phone.SessionManager
import com.fenrolio.phone.databinding.FragmentNotificationsBinding
import kotlinx.coroutines.launch
import retrofit2.HttpException

class NotificationsFragment : Fragment() {

    private var _binding: FragmentNotificationsBinding? = null
    private val binding get() = _binding!!

    private lateinit var sessionManager: SessionManager
    /**
     * Created once per view in configurerRecyclerView; later loads only replace its data.
     */
    private lateinit var adapter: MessageAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)

        sessionManager = SessionManager(requireContext())

        configurerRecyclerView()
        chargerMessages()

        return binding.root
    }

    private fun configurerRecyclerView() {
        adapter = MessageAdapter()

        binding.recyclerMessages.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerMessages.setHasFixedSize(false)
        binding.recyclerMessages.adapter = adapter
    }

    private fun chargerMessages() {
        val classe = sessionManager.getClasse()

        // Without a class code no request is made, and the empty panel explains why.
        if (classe.isNullOrBlank()) {
            afficherMessageVide("La classe de l'élève est introuvable.")
            return
        }

        // Show the spinner and hide both result views until the request ends.
        binding.progressMessages.visibility = View.VISIBLE
        binding.recyclerMessages.visibility = View.GONE
        binding.layoutMessageVide.visibility = View.GONE

        // The coroutine is cancelled when the view is destroyed. An exception that reaches the
        // catch blocks after that ends in afficherMessageVide, which does nothing once the binding
        // is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val apiService = RetrofitClient.create(requireContext())

                val response = apiService.getMessagesByClasse(classe)

                if (response.ok) {
                    // An ok response with no messages is shown as empty, using the server's own
                    // text when it sends one.
                    if (response.messages.isEmpty()) {
                        afficherMessageVide(response.message ?: "Aucun message pour le moment.")
                    } else {
                        adapter.updateData(response.messages)

                        binding.layoutMessageVide.visibility = View.GONE
                        binding.recyclerMessages.visibility = View.VISIBLE
                    }
                } else {
                    afficherMessageVide(response.message ?: "Impossible de récupérer les messages.")
                }
            } catch (e: HttpException) {
                // HTTP errors are caught before the general case, so a 500 reply, for example,
                // reads Erreur serveur (500).
                afficherMessageVide("Erreur serveur (${e.code()}).")
            } catch (e: Exception) {
                afficherMessageVide(
                    "Impossible de charger les messages : ${e.message ?: "Erreur réseau"}"
                )
            } finally {
                // Hides the spinner on every outcome, but only while the view still exists.
                if (_binding != null) {
                    binding.progressMessages.visibility = View.GONE
                }
            }
        }
    }

    private fun afficherMessageVide(message: String) {
        // Guard for calls that arrive after onDestroyView, when reading binding would throw.
        if (_binding == null) return

        binding.recyclerMessages.visibility = View.GONE
        binding.progressMessages.visibility = View.GONE
        binding.layoutMessageVide.visibility = View.VISIBLE
        binding.txtMessageVide.text = message
    }
    override fun onResume() {
        super.onResume()

        // Recharge les messages à chaque retour sur l'écran.
        if (_binding != null && ::sessionManager.isInitialized) {
            // onResume also follows the first onCreateView, so the list is requested once more at
            // that point. The checks skip loading when there is no view or no session store yet.
            chargerMessages()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
