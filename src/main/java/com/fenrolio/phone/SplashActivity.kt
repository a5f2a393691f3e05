/*
 * Shows a splash screen, then after three seconds fetches a JSON version description from the
 * server and compares its versionCode with the installed one. A newer server version opens an
 * update dialog. Otherwise, or when the user postpones an optional update, LoginCustom is started.
 * Network, HTTP and parsing failures show a retry-or-quit dialog. OkHttp callbacks run off the
 * main thread, so each UI step is posted with runOnUiThread and skipped once the activity is
 * finishing or destroyed. verificationTerminee stops the login screen from being launched twice,
 * and telechargementOuvert triggers a new check when the user returns from the download.
 */
package com.fenrolio.phone

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

@Suppress("SameParameterValue")
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    /**
     * Main-looper handler for the delayed first check. onDestroy removes its pending runnable.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()

    /**
     * Set only in ouvrirApplication. Once it is true, verifierVersion and ouvrirApplication return
     * at once, so a late retry cannot open the login screen again.
     */
    private var verificationTerminee = false

    /** Set when the update download opens, so the version is checked again on return. */
    private var telechargementOuvert = false

    /**
     * Uses the same base URL as the Retrofit client.
     */
    private val versionUrl =
        RetrofitClient.BASE_URL + "app/version_telephone.php"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_splash)

        // Posted so the decor view is attached to its window before the insets controller is used.
        window.decorView.post { hideSystemBars() }

        // Waits 3000 ms. The runnable checks that the activity is still alive, because it may have
        // been closed during the delay.
        handler.postDelayed({
            if (!isFinishing && !isDestroyed) {
                verifierVersion()
            }
        }, 3000)
    }

    private fun verifierVersion() {
        if (verificationTerminee) return

        val request = Request.Builder()
            .url(versionUrl)
            .get()
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    if (!isFinishing && !isDestroyed) {
                        afficherErreurConnexion()
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the early return below.
                response.use {
                    if (!response.isSuccessful) {
                        runOnUiThread {
                            if (!isFinishing && !isDestroyed) {
                                afficherErreurConnexion()
                            }
                        }
                        return
                    }

                    // A missing body becomes "", which makes JSONObject throw, so the catch below
                    // shows the error dialog.
                    val body = response.body?.string().orEmpty()

                    try {
                        val json = JSONObject(body)

                        // getInt and getString throw when versionCode or apkUrl is missing, which
                        // leads to the error dialog. The optional keys fall back to defaults, and
                        // an absent forceUpdate counts as true, so the update is forced.
                        val versionServeur = json.getInt("versionCode")
                        val versionNom = json.optString("versionName", "")
                        val forceUpdate = json.optBoolean("forceUpdate", true)
                        val apkUrl = json.getString("apkUrl")
                        val message = json.optString(
                            "message",
                            "Une nouvelle version de Génie-Élève est disponible."
                        )

                        // Returns a Long, and the Int server code is widened to compare with it.
                        // For example, server 12 against local 11 opens the update dialog, while
                        // 11 against 11 goes to login.
                        val versionLocale = getVersionCodeApplication()

                        runOnUiThread {
                            if (isFinishing || isDestroyed) return@runOnUiThread

                            if (versionServeur > versionLocale) {
                                afficherMiseAJour(
                                    versionNom = versionNom,
                                    message = message,
                                    apkUrl = apkUrl,
                                    forceUpdate = forceUpdate
                                )
                            } else {
                                ouvrirApplication()
                            }
                        }

                    } catch (e: Exception) {
                        // Any parsing or type error ends up in the same retry dialog as a network
                        // failure.
                        runOnUiThread {
                            if (!isFinishing && !isDestroyed) {
                                afficherErreurConnexion()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * From API 28, longVersionCode also includes versionCodeMajor. Older releases only have the
     * int versionCode.
     */
    private fun getVersionCodeApplication(): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageManager.getPackageInfo(packageName, 0).longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
        }
    }

    private fun afficherMiseAJour(
        versionNom: String,
        message: String,
        apkUrl: String,
        forceUpdate: Boolean
    ) {
        // For example, versionName "2.1" gives "Mise à jour 2.1", and an empty name gives the
        // generic title.
        val titre = if (versionNom.isNotEmpty()) {
            "Mise à jour $versionNom"
        } else {
            "Mise à jour disponible"
        }

        val builder = AlertDialog.Builder(this)
            .setTitle(titre)
            .setMessage(message)
            .setPositiveButton("Mettre à jour") { _, _ ->
                ouvrirTelechargement(apkUrl)
            }

        // A forced update has no "later" button and cannot be dismissed, so the only way forward
        // is the download. The check on return reopens this dialog if the version is still older.
        if (forceUpdate) {
            builder.setCancelable(false)
        } else {
            builder.setNegativeButton("Plus tard") { _, _ ->
                ouvrirApplication()
            }
            builder.setCancelable(true)
        }

        builder.show()
    }

    private fun ouvrirTelechargement(apkUrl: String) {
        try {
            // The BROWSABLE category limits the target to activities that accept links. If no
            // activity matches, startActivity throws and the catch shows a retry dialog.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            startActivity(intent)
            // Set only after startActivity succeeded, so onResume rechecks only when the user
            // really left for the download.
            telechargementOuvert = true
        } catch (_: Exception) {
            AlertDialog.Builder(this)
                .setTitle("Erreur")
                .setMessage("Impossible d'ouvrir le téléchargement de la mise à jour.")
                .setPositiveButton("Réessayer") { _, _ ->
                    ouvrirTelechargement(apkUrl)
                }
                .setNegativeButton("Quitter") { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .show()
        }
    }

    private fun afficherErreurConnexion() {
        // "Réessayer" starts the whole check again, and "Quitter" closes the splash screen.
        AlertDialog.Builder(this)
            .setTitle("Connexion requise")
            .setMessage(
                "Impossible de vérifier la version de Génie-Élève. " +
                        "Vérifiez votre connexion Internet puis réessayez."
            )
            .setPositiveButton("Réessayer") { _, _ ->
                verifierVersion()
            }
            .setNegativeButton("Quitter") { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }

    private fun ouvrirApplication() {
        if (verificationTerminee) return

        verificationTerminee = true

        val intent = Intent(this, LoginCustom::class.java)
        startActivity(intent)
        // Finishing removes the splash screen from the back stack, so pressing back from login
        // does not return here.
        finish()
    }

    override fun onResume() {
        super.onResume()
        window.decorView.post { hideSystemBars() }

        // The flag is cleared first so later resumes do not recheck. The new check brings back a
        // forced dialog if the app was not updated.
        if (telechargementOuvert) {
            telechargementOuvert = false
            verifierVersion()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the bars again whenever the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) window.decorView.post { hideSystemBars() }
    }

    private fun hideSystemBars() {
        // From API 30 the WindowInsetsController hides the bars, and a swipe shows them only for a
        // moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val view = window.decorView
            if (view.isAttachedToWindow) {
                view.windowInsetsController?.run {
                    hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        } else {
            // Older releases use the deprecated flags, where immersive sticky gives the same
            // swipe-to-peek behaviour.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    override fun onDestroy() {
        // Removes the delayed first check so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
