/*
 * Exercises MainActivity once a session is set up: the redirect to login without one, the exit
 * sheet on back, and the home, dashboard, messages and account tabs of its bottom navigation.
 * Helpers select a tab, click views, and check that each tile opens its screen and carries one
 * sized label. The account tests cover where the photo comes from, dropping its request when the
 * tab is left, and logging out, which clears the token and returns to login.
 */
package com.fenrolio.phone

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** MainActivity and its four tabs. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : ServerTest() {

    /**
     * Queues a refused photo reply before login so the account tab always has an answer; photo,
     * when given, is handed to login for the fallback case.
     */
    private fun start(photo: String? = null): MainActivity {
        answer("utils/get_student_face.php", """{"ok":false,"message":"Aucune photo"}""")
        login(photo = photo)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        await { true }
    }

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** Each view, clicked, starts its screen. */
    private fun MainActivity.assertOpens(vararg targets: Pair<Int, Class<*>>) {
        for ((view, screen) in targets) {
            click(view)
            assertStarted(this, screen)
        }
    }

    /** Each card or tile is laid out with a size and shows its word. */
    private fun MainActivity.assertLabelled(vararg labels: Pair<Int, String>) {
        for ((id, word) in labels) {
            val view = findViewById<View>(id)
            // A card is itself a group, while a tile's label sits beside it in its parent;
            // single() fails unless that group holds exactly one TextView.
            val label = (view as? ViewGroup ?: view.parent as ViewGroup).children.filterIsInstance<TextView>().single()
            assertEquals(word, label.text)
            // Nonzero sizes show the layout really placed the view and its label.
            assertTrue(view.width > 0 && view.height > 0 && label.width > 0)
        }
    }

    @Test
    fun withoutSessionGoesBackToLogin() {
        // Built with no login first, so no session exists.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertStarted(activity, LoginCustom::class.java)
    }

    @Test
    fun backOpensTheExitSheet() {
        val activity = start()
        activity.onBackPressedDispatcher.onBackPressed()
        var sheet = ShadowDialog.getLatestDialog()
        // Staying dismisses the sheet and keeps the activity; quitting below finishes it.
        sheet.findViewById<Button>(R.id.btnStay).performClick()
        assertFalse(sheet.isShowing)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<Button>(R.id.btnQuit).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeGreetsAndItsTilesOpenTheScreens() {
        val activity = start()
        assertEquals("Bienvenue Marie Joseph", activity.findViewById<TextView>(R.id.txtBienvenue).text)
        assertEquals("9ème Année Fondamentale", activity.findViewById<TextView>(R.id.txtClasseAccueil).text)
        activity.assertLabelled(
            R.id.imageadresse to "Horaire", R.id.imagehistoricite to "Mes concours", R.id.imagelaver to "Concours",
            R.id.imagepaiementmobil to "Coupons", R.id.image7 to "FAQ", R.id.image8 to "Profil",
            R.id.imageplan to "Inscription", R.id.imagepresser to "Gagnants"
        )
        activity.assertOpens(
            R.id.imagepaiementmobil to AjouterCouponActivity::class.java,
            R.id.imageadresse to HoraireConcoursActivity::class.java,
            R.id.imagelaver to ConcoursActivity::class.java,
            R.id.imageplan to EnregistrerConcoursActivity::class.java,
            R.id.imagehistoricite to AllerJouerActivity::class.java,
            R.id.imagepresser to GagnantsActivity::class.java
        )
        // Two tiles open no screen: the FAQ tile shows a toast, and Profil switches to the account
        // tab, detected by its logout button appearing.
        activity.click(R.id.image7)
        assertEquals("Historique des questions", ShadowToast.getTextOfLatestToast())
        activity.click(R.id.image8)
        await { activity.findViewById<View>(R.id.btnLogout) != null }
        assertEquals(R.id.navigation_account, activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun dashboardCardsOpenTheScreens() {
        val activity = start()
        activity.tab(R.id.navigation_dashboard)
        activity.assertLabelled(
            R.id.cardConcoursDisponibles to "Concours disponibles", R.id.cardInscriptionConcours to "Inscription aux concours",
            R.id.cardMesConcours to "Mes concours", R.id.cardHoraireConcours to "Horaire des concours",
            R.id.cardGagnants to "Gagnants"
        )
        activity.assertOpens(
            R.id.cardConcoursDisponibles to ConcoursActivity::class.java,
            R.id.cardInscriptionConcours to EnregistrerConcoursActivity::class.java,
            R.id.cardMesConcours to AllerJouerActivity::class.java,
            R.id.cardHoraireConcours to HoraireConcoursActivity::class.java,
            R.id.cardGagnants to GagnantsActivity::class.java
        )
    }

    @Test
    fun messagesOfTheClassAreListed() {
        // The first message has a full timestamp and the all-students target; the second has a
        // blank code and text and a class target.
        answer("utils/get_messages.php", """{"ok":true,"messages":[
            {"ID":1,"CODE":"M1","Date":"2026-03-05 14:30:00","Messages":"Concours samedi","Concerner":"TOUS"},
            {"ID":2,"CODE":"","Date":"2026-03-06","Messages":"","Concerner":"CL009"}]}""")
        val activity = start()
        activity.tab(R.id.navigation_notifications)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerMessages)
        await { list.visibility == View.VISIBLE && list.adapter?.itemCount == 2 }
        assertEquals("classe=CL009", request("utils/get_messages.php").requestUrl!!.query)
        val first = list.row(0)
        assertEquals("M1", first.findViewById<TextView>(R.id.txtCodeMessage).text)
        // Only the date part of 2026-03-05 14:30:00 is shown, in French.
        assertEquals("5 mars 2026", first.findViewById<TextView>(R.id.txtDateMessage).text)
        assertEquals("Tous les élèves", first.findViewById<TextView>(R.id.txtConcernerMessage).text)
        val second = list.row(1)
        assertEquals("MESSAGE", second.findViewById<TextView>(R.id.txtCodeMessage).text)
        assertEquals("Aucun contenu disponible.", second.findViewById<TextView>(R.id.txtContenuMessage).text)
        assertEquals("Neuvième AF", second.findViewById<TextView>(R.id.txtConcernerMessage).text)
    }

    @Test
    fun emptyOrFailedMessagesShowTheEmptyState() {
        answer("utils/get_messages.php", """{"ok":true,"messages":[]}""")
        // An empty list, then a 500 error, for the same path; the first wait accepts either, since
        // both can be answered during the first visit.
        answer("utils/get_messages.php", "", 500)
        val activity = start()
        activity.tab(R.id.navigation_notifications)
        val empty = activity.findViewById<TextView>(R.id.txtMessageVide)
        await { empty.text == "Aucun message pour le moment." || empty.text == "Erreur serveur (500)." }
        // Leaving and returning loads the messages again, and the wait below needs the error to be
        // what stays shown.
        activity.tab(R.id.navigation_home)
        activity.tab(R.id.navigation_notifications)
        // Each visit loads twice (onCreateView, then onResume): wait for the last answer to land.
        await {
            server.requestCount == 4 && activity.findViewById<View>(R.id.progressMessages).visibility == View.GONE &&
                activity.findViewById<TextView>(R.id.txtMessageVide).text == "Erreur serveur (500)."
        }
        // The error is shown in the same empty-state layout as an empty list.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutMessageVide).visibility)
    }

    @Test
    fun accountPhotoComesFromTheServerElseFromTheSession() {
        // One temporary JPEG is served under two paths to tell the two photo sources apart.
        val photo = jpeg(File.createTempFile("photo", ".jpg"))
        answer("utils/get_student_face.php", """{"ok":true,"photoUrl":"${serve("photos/E42.jpg", photo)}"}""")
        start().tab(R.id.navigation_account)
        // The URL the server returned is the one fetched.
        request("photos/E42.jpg")

        // With the server refusing again, the photo given at login is fetched instead.
        start(photo = serve("photos/session.jpg", photo)).tab(R.id.navigation_account)
        request("photos/session.jpg")
    }

    @Test
    fun leavingTheAccountTabDropsItsPhotoRequest() {
        // The face reply is held back one second so the tab can be left before it arrives.
        answer("utils/get_student_face.php", MockResponse().setBody("{}").setHeadersDelay(1, TimeUnit.SECONDS))
        val activity = start(photo = serve("photos/session.jpg", jpeg(File.createTempFile("photo", ".jpg"))))
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Exceptions escaping on this thread are collected instead of failing the run and are
        // checked below; the old handler is put back in finally.
        main.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            activity.tab(R.id.navigation_account)
            request("utils/get_student_face.php")
            activity.tab(R.id.navigation_home)
            // Sleeps past the one-second delay so the late reply would be handled if anything
            // still listened for it.
            Thread.sleep(1500)
            await { true }
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        // No other request arrives within half a second of leaving the tab.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun accountShowsTheSessionAndLogsOut() {
        val activity = start()
        activity.tab(R.id.navigation_account)
        assertEquals("Marie Joseph", activity.findViewById<TextView>(R.id.txtNomEleve).text)
        assertEquals("Identifiant : E42", activity.findViewById<TextView>(R.id.txtIdentifiant).text)
        assertEquals("Établissement : Lycée National", activity.findViewById<TextView>(R.id.txtEcole).text)
        // The photo is asked for by the session's account id.
        assertEquals("idcompte=E42", request("utils/get_student_face.php").requestUrl!!.query)
        activity.click(R.id.btnLogout)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming logout finishes the activity, opens login and clears the stored token.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { activity.isFinishing }
        assertStarted(activity, LoginCustom::class.java)
        assertNull(SessionManager(activity).getToken())
    }
}
