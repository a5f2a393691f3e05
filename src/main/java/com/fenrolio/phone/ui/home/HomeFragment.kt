/*
 * Builds the home screen from the student's first name, last name and class code, read from the
 * session store. It fills the welcome and class texts, then wires image tiles to open activities,
 * to navigate to the account destination or to show a toast. A local lookup turns the class code
 * into a readable label, and unknown codes are shown as they are. The binding is kept only between
 * onCreateView and onDestroyView.
 */
package com.fenrolio.phone.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.fenrolio.phone.AjouterCouponActivity
import com.fenrolio.phone.AllerJouerActivity
import com.fenrolio.phone.ConcoursActivity
import com.fenrolio.phone.EnregistrerConcoursActivity
import com.fenrolio.phone.GagnantsActivity
import com.fenrolio.phone.HoraireConcoursActivity
import com.fenrolio.phone.R
import com.fenrolio.phone.SessionManager
import com.fenrolio.phone.databinding.FragmentHomeBinding

class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in onCreateView, so it can only be used once the view has been built.
     */
    private lateinit var sessionManager: SessionManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Initialisation SessionManager
        sessionManager = SessionManager(requireContext())

        // Récupération des infos de l'élève
        val prenom = sessionManager.getPrenom().orEmpty()
        // Missing names become empty strings and are trimmed in the greeting. If both are absent,
        // the text is just Bienvenue followed by two spaces.
        val nom = sessionManager.getNom().orEmpty()
        // May be null; getClasseLabel handles that case itself.
        val classe = sessionManager.getClasse()

        // Configuration du texte de bienvenue
        binding.txtBienvenue.text = "Bienvenue ${prenom.trim()} ${nom.trim()}"

        // Configuration du libellé de classe
        binding.txtClasseAccueil.text = getClasseLabel(classe)

        // Après binding, on peut accéder aux vues enfants via root
        val imageGagnants = root.findViewById<ImageView>(R.id.imagepresser)
        // These tiles are looked up by id on the inflated root, not through binding properties.
        // The ids do not say which screen a tile opens: for example, imagepresser is the tile that
        // opens GagnantsActivity.
        val imageCoupons = root.findViewById<ImageView>(R.id.imagepaiementmobil)
        val imageHoraire = root.findViewById<ImageView>(R.id.imageadresse)
        val imageConcours = root.findViewById<ImageView>(R.id.imagelaver)
        val imageInscription = root.findViewById<ImageView>(R.id.imageplan)
        val imageFAQ = root.findViewById<ImageView>(R.id.image7)
        val imageMesConcours = root.findViewById<ImageView>(R.id.imagehistoricite)
        val imageProfil = root.findViewById<ImageView>(R.id.image8)
        imageCoupons.setOnClickListener {
            val intent = Intent(requireContext(), AjouterCouponActivity::class.java)
            startActivity(intent)
        }

        imageProfil.setOnClickListener {
            // Unlike the other tiles, the profile tile moves within the navigation graph instead
            // of starting a new activity.
            findNavController().navigate(R.id.navigation_account)
        }
        imageHoraire.setOnClickListener {
            val intent = Intent(
                requireContext(),
                HoraireConcoursActivity::class.java
            )
            startActivity(intent)
        }
        imageConcours.setOnClickListener {
            val intent = Intent(
                requireContext(),
                ConcoursActivity::class.java
            )
            startActivity(intent)
        }

        imageInscription.setOnClickListener {
            val intent = Intent(
                requireContext(),
                EnregistrerConcoursActivity::class.java
            )
            startActivity(intent)
        }
        imageMesConcours.setOnClickListener {
            val intent = Intent(
                requireContext(),
                AllerJouerActivity::class.java
            )
            startActivity(intent)
        }

        imageGagnants.setOnClickListener {
            val intent = Intent(requireContext(), GagnantsActivity::class.java)
            startActivity(intent)
        }
        imageFAQ.setOnClickListener {
            // This tile only shows a short toast and opens no screen.
            Toast.makeText(requireContext(), "Historique des questions", Toast.LENGTH_SHORT).show()

        }
        return root
    }
    /**
     * Retourne un libellé lisible selon le code de classe
     */
    private fun getClasseLabel(code: String?): String {
        // Codes CL007 to CL013 map to fixed labels, for example CL010 gives Secondaire I. Null
        // gives a fallback text, and any other code, such as CL099, is returned unchanged.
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

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not keep the destroyed view while the fragment lives on.
        _binding = null
    }
}
