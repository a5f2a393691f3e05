/*
 * Checks SplashActivity's version check on app/version_telephone.php once three seconds of looper
 * time have passed. A versionCode of 1 leads to LoginCustom, and 2 shows an update dialog. A
 * forced update hides "Plus tard", cannot be cancelled, and is checked again when the app returns.
 * A server error or bad JSON shows "Connexion requise", whose button retries.
 */
package com.fenrolio.phone

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : ServerTest() {

    private fun start(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Moves the clock three seconds on, so anything the splash schedules within that time
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return activity
    }

    private fun dialog(): AlertDialog {
        // Waits until some AlertDialog has been shown, then returns the latest one.
        await { ShadowAlertDialog.getLatestAlertDialog() != null }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun sameVersionOpensLogin() {
        answer("app/version_telephone.php", """{"versionCode":1,"versionName":"1.0","forceUpdate":false,"apkUrl":"https://x/app.apk"}""")
        val activity = start()
        await { activity.isFinishing }
        assertStarted(activity, LoginCustom::class.java)
        assertEquals("GET", request("app/version_telephone.php").method)
    }

    @Test
    fun higherVersionAsksForUpdate() {
        // The title includes versionName when one is given, and falls back to "Mise à jour
        // disponible" without it.
        answer("app/version_telephone.php", """{"versionCode":2,"versionName":"1.1","forceUpdate":false,"apkUrl":"https://x/app.apk","message":"Nouvelle"}""")
        start()
        val dialog = dialog()
        assertEquals("Mise à jour 1.1", shadowOf(dialog).title)
        assertEquals("Plus tard", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
    }

    @Test
    fun forcedUpdateHasNoLaterAndIsCheckedAgainOnReturn() {
        answer("app/version_telephone.php", """{"versionCode":2,"forceUpdate":true,"apkUrl":"https://x/app.apk"}""")
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val dialog = dialog()
        assertEquals("Mise à jour disponible", shadowOf(dialog).title)
        // A forced update hides the negative button and cannot be dismissed by back.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        assertFalse(shadowOf(dialog).isCancelable)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { true }
        // The positive button opens apkUrl as the data of a started activity.
        assertEquals("https://x/app.apk", shadowOf(controller.get()).nextStartedActivity.dataString)
        // Returning from the background checks again and shows a second dialog.
        controller.pause().stop().restart().start().resume()
        await { ShadowDialog.getShownDialogs().size == 2 }
        assertEquals("Mise à jour disponible", shadowOf(dialog()).title)
    }

    @Test
    fun serverErrorAndBadJsonAskToConnect() {
        // First a 500, then "not json" for every later request.
        answer("app/version_telephone.php", "oops", 500)
        answer("app/version_telephone.php", "not json")
        start()
        assertEquals("Connexion requise", shadowOf(dialog()).title)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { ShadowDialog.getShownDialogs().size == 2 }
        assertEquals("Connexion requise", shadowOf(dialog()).title)
        // One request for the first try and one for the retry.
        assertEquals(2, server.requestCount)
    }
}
