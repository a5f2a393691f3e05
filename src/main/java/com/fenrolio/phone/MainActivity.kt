/*
 * Shows the bottom-navigation screens once a session exists, and otherwise sends the user to
 * LoginCustom. onCreate checks SessionManager first, then inflates the layout and binds the
 * navigation bar to the nav host's controller. The system back button is intercepted to show a
 * bottom sheet asking whether to quit.
 */
package com.fenrolio.phone

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.fenrolio.phone.databinding.ActivityMain1Binding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMain1Binding
    private lateinit var sessionManager: SessionManager
    private lateinit var backCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        sessionManager = SessionManager(this)
        // Returning here leaves binding and backCallback uninitialised, which is why onDestroy
        // checks isInitialized before touching backCallback.
        if (!sessionManager.isLoggedIn()) {
            goToLogin()
            return
        }

        binding = ActivityMain1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configuration de la Navigation
        val navView: BottomNavigationView = binding.navView
        // Must run after setContentView, because the nav host fragment exists only in the inflated
        // layout.
        val navController = findNavController(R.id.nav_host_fragment_activity_main1)
        
        // Lie la barre de navigation aux fragments
        navView.setupWithNavController(navController)

        // --- GESTION DU BOUTON RETOUR SYSTÈME ---
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitSheet()
            }
        }

        // Passing this activity as lifecycle owner ties the callback to the activity's lifecycle
        // instead of leaving it registered indefinitely.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    private fun showExitSheet() {
        val dialog = BottomSheetDialog(this)
        val sheetView = LayoutInflater.from(this).inflate(R.layout.sheet_confirm_exit, null)
        dialog.setContentView(sheetView)

        sheetView.findViewById<Button>(R.id.btnQuit).setOnClickListener {
            dialog.dismiss()
            finish()
        }

        sheetView.findViewById<Button>(R.id.btnStay).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun logout() {
        // The session is cleared before leaving, so a later onCreate fails the login check and
        // redirects again.
        sessionManager.clearSession()
        goToLogin()
    }

    private fun goToLogin() {
        val intent = Intent(this, LoginCustom::class.java).apply {
            // Clearing the task drops this activity's stack, so pressing back on the login screen
            // cannot return here.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        if (this::backCallback.isInitialized) {
            backCallback.remove()
        }

        super.onDestroy()
    }


}
