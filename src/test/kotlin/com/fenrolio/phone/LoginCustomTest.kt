/*
 * Tests the PIN login screen: ten single-character boxes, a class spinner and a button that posts
 * the PIN, class and device to the server. A successful reply stores the token and student in
 * SessionManager and replaces the screen with MainActivity; a refusal shows the server's message
 * and keeps the screen. Input checks run before any request, and the boxes move focus forward on
 * typing and back on delete.
 */
package com.fenrolio.phone

import android.view.KeyEvent
import android.widget.EditText
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginCustomTest : ServerTest() {

    private val boxes = listOf(R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5,
        R.id.text6, R.id.text7, R.id.text8, R.id.text9, R.id.text10)

    private fun start() = Robolectric.buildActivity(LoginCustom::class.java).setup().get()

    /**
     * Fills the boxes from the first, one character each; a shorter PIN leaves the later boxes as
     * they were.
     */
    private fun LoginCustom.type(pin: String) =
        pin.forEachIndexed { i, c -> findViewById<EditText>(boxes[i]).setText(c.toString()) }

    private fun LoginCustom.pickClass(position: Int) {
        findViewById<Spinner>(R.id.spinnerclasse).setSelection(position)
        await { true }
    }

    private fun LoginCustom.login() = findViewById<android.widget.Button>(R.id.btlogin).performClick()

    @Test
    fun loginSavesSessionAndOpensMain() {
        answer("auth/login_pin.php", """{"ok":true,"message":"Bienvenue","accessToken":"T1",
            "student":{"idcompte":"E7","nom":"Pierre","prenom":"Anne","classe":"CL009"}}""")
        val activity = start()
        activity.type("AbC1234567")
        // Position 3 is the entry sent as CL009, as the request body below shows.
        activity.pickClass(3)
        activity.login()
        await { activity.isFinishing }
        assertStarted(activity, MainActivity::class.java)
        val body = request("auth/login_pin.php").body.readUtf8()
        // The PIN is sent exactly as typed, with its mixed case kept.
        assertEquals("""{"pin":"AbC1234567","classe":"CL009","appareil":"Phone"}""", body)
        val session = SessionManager(RuntimeEnvironment.getApplication())
        assertEquals("T1", session.getToken())
        assertEquals("E7", session.getStudentId())
        assertTrue(session.isLoggedIn())
    }

    @Test
    fun refusalShowsServerMessage() {
        answer("auth/login_pin.php", """{"ok":false,"message":"PIN ou classe incorrect"}""")
        val activity = start()
        activity.type("AbC1234567")
        activity.pickClass(1)
        activity.login()
        awaitToast("PIN ou classe incorrect")
        // No session exists yet, so no Authorization header is sent.
        assertNull(request("auth/login_pin.php").getHeader("Authorization"))
        assertFalse(activity.isFinishing)
        assertNull(SessionManager(activity).getToken())
        // The button label returns to its idle text after the reply.
        assertEquals("Se connecter", activity.findViewById<android.widget.Button>(R.id.btlogin).text)
    }

    @Test
    fun pinAndClassAreCheckedBeforeAnyRequest() {
        val activity = start()
        activity.type("AbC12")
        activity.login()
        assertEquals("Saisissez les 10 caractères de votre PIN.", ShadowToast.getTextOfLatestToast())
        // Focus lands on the sixth box, the first one the five-character PIN left empty.
        assertTrue(activity.findViewById<EditText>(R.id.text6).isFocused)
        // The hyphen at index 5 fails the letters-and-digits check.
        activity.type("AbC12-4567")
        activity.login()
        assertEquals("Le PIN doit contenir uniquement des lettres et des chiffres.", ShadowToast.getTextOfLatestToast())
        // A valid PIN with the spinner still on its first entry fails on the class.
        activity.type("AbC1234567")
        activity.login()
        assertEquals("Sélectionnez votre classe.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun pinBoxesMoveFocusBothWays() {
        val activity = start()
        val first = activity.findViewById<EditText>(R.id.text1)
        val second = activity.findViewById<EditText>(R.id.text2)
        first.requestFocus()
        first.setText("A")
        assertTrue(second.isFocused)
        // A delete key in the empty second box sends focus back, with the cursor after the A.
        second.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertTrue(first.isFocused)
        assertEquals(1, first.selectionStart)
    }

    @Test
    fun createAccountOpensRegister() {
        val activity = start()
        activity.findViewById<android.widget.TextView>(R.id.txmotcompte).performClick()
        assertStarted(activity, Register::class.java)
    }
}
