/*
 * Shows a grid of cards that each launch one screen of the app. The view is inflated through view
 * binding, and click listeners are wired right after inflation. Each listener hands an activity
 * class to one shared helper that starts it. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.fenrolio.phone.ui.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenrolio.phone.AllerJouerActivity
import com.fenrolio.phone.ConcoursActivity
import com.fenrolio.phone.EnregistrerConcoursActivity
import com.fenrolio.phone.GagnantsActivity
import com.fenrolio.phone.HoraireConcoursActivity
import com.fenrolio.phone.databinding.FragmentDashboardBinding

class DashboardFragment : Fragment() {

    /**
     * Holds the binding only while the view exists. The fragment can outlive its view, so this is
     * cleared in onDestroyView.
     */
    private var _binding: FragmentDashboardBinding? = null
    /**
     * Non-null accessor for use between onCreateView and onDestroyView; reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)

        configurerActions()

        return binding.root
    }

    private fun configurerActions() {
        binding.cardConcoursDisponibles.setOnClickListener {
            ouvrirActivity(ConcoursActivity::class.java)
        }

        binding.cardInscriptionConcours.setOnClickListener {
            ouvrirActivity(EnregistrerConcoursActivity::class.java)
        }

        binding.cardMesConcours.setOnClickListener {
            ouvrirActivity(AllerJouerActivity::class.java)
        }

        binding.cardHoraireConcours.setOnClickListener {
            ouvrirActivity(HoraireConcoursActivity::class.java)
        }

        binding.cardGagnants.setOnClickListener {
            ouvrirActivity(GagnantsActivity::class.java)
        }
    }

    /**
     * Builds an explicit intent from the fragment's context. requireContext throws if the fragment
     * is not attached.
     */
    private fun ouvrirActivity(activityClass: Class<out Activity>) {
        startActivity(Intent(requireContext(), activityClass))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
