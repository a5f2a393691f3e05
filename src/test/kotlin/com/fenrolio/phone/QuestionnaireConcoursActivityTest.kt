/*
 * Drives QuestionnaireConcoursActivity under Robolectric against the mock server from ServerTest.
 * It checks that questions are shown by number, that one answer is posted per question, and that
 * the contest is closed through terminer_participation. Each test queues its server answers before
 * start(), because setup() runs the whole start-up. The camera is pointed at a picture from
 * Pictures through the genie.camera.image property. Countdowns run out by moving the main looper's
 * clock, so no test waits the real seconds. Incident posts are read back by draining the server's
 * request queue.
 */
package com.fenrolio.phone

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.mlkit.common.sdkinternal.MlKitContext
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Taking a contest: questions, timers, answers and the surveillance camera. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuestionnaireConcoursActivityTest : ServerTest() {

    /**
     * Shared with VerificationIdentiteActivityTest under the same name, so each Pictures call
     * rewrites its file here before use.
     */
    private val dir = File(System.getProperty("java.io.tmpdir"), "genie-camera").apply { mkdirs() }
    /**
     * Listed out of order on purpose: Q2 comes first but has numero_question 2, so seeing "2 + 2
     * ?" first proves the order follows the numbers. Q2 is the only TEXTE question and has 60
     * seconds. Q3 lasts 2 seconds, so the 3-second idle later runs it out.
     */
    private val questions = """{"ok":true,"questions":[
        {"id_question":"Q2","numero_question":2,"texte_question":"Capitale d'Haïti ?","type_reponse":"TEXTE","duree_secondes":60},
        {"id_question":"Q1","numero_question":1,"texte_question":"2 + 2 ?","type_reponse":"QCM","duree_secondes":30,
         "choix":[{"id_choix":1,"code":"A","texte":"3"},{"id_choix":2,"code":"B","texte":"4"}]},
        {"id_question":"Q3","numero_question":3,"texte_question":"3 x 3 ?","type_reponse":"QCM","duree_secondes":2,
         "choix":[{"id_choix":3,"code":"A","texte":"9"},{"id_choix":4,"code":"B","texte":"6"}]}]}"""

    /**
     * Runs after ServerTest.startServer(), so the server already exists. These default answers
     * come first in each path's queue, ahead of anything a test adds.
     */
    @Before
    fun host() {
        // Robolectric does not run ML Kit's own start-up, so its context is set up here before
        // face detection is reached.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        // Granted up front, so the test never reaches a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        answer("concours/enregistrer_reponse.php", """{"ok":true}""")
        answer("concours/enregistrer_incident.php", """{"ok":true,"id_incident":5}""")
    }

    /**
     * System properties live for the whole JVM, so the picture path would otherwise leak into the
     * next test.
     */
    @After
    fun lens() {
        System.clearProperty("genie.camera.image")
    }

    /**
     * The property must be set before setup(), since setup() runs onCreate through onResume. The
     * controller is returned, not the activity, so a test can pause and stop it. A participation
     * of 0 is used to test the refusal path.
     */
    private fun start(lens: File, participation: Long = 77L): ActivityController<QuestionnaireConcoursActivity> {
        System.setProperty("genie.camera.image", lens.path)
        val intent = Intent(RuntimeEnvironment.getApplication(), QuestionnaireConcoursActivity::class.java)
            .putExtra("ID_CONCOURS", "C1").putExtra("ID_PARTICIPATION", participation).putExtra("MATIERE", "Maths")
        return Robolectric.buildActivity(QuestionnaireConcoursActivity::class.java, intent).setup()
    }

    /**
     * Splits a form-encoded body on '&' and then at the first '=' of each pair, decoding the
     * value. For example, "idquestion=Q1&choix=" gives {idquestion=Q1, choix=""}. readUtf8()
     * empties the body, so each request can be parsed only once.
     */
    private fun fields(request: RecordedRequest): Map<String, String> =
        request.body.readUtf8().split('&').associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    /** Lets the camera deliver frames for [millis] of the main looper's clock. */
    private fun frames(millis: Long) {
        // One round per 300 ms, and any remainder is dropped: 6000 gives 20 rounds, 3000 gives 10
        // and 900 gives 3. The real 60 ms sleep leaves time for work off the main thread before
        // the second idle() delivers what it posted.
        repeat((millis / 300).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            Thread.sleep(60)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Reads requests until none comes for 200 ms. Every request taken is used up, but only
     * incident posts are kept.
     */
    private fun incidents(): List<Map<String, String>> {
        val found = mutableListOf<Map<String, String>>()
        while (true) {
            val request = server.takeRequest(200, TimeUnit.MILLISECONDS) ?: return found
            if (request.path!!.endsWith("concours/enregistrer_incident.php")) found.add(fields(request))
        }
    }

    @Test
    fun questionsAreAnsweredInOrderThenTheContestEnds() {
        answer("utils/get_questions_concours.php", questions)
        answer("concours/terminer_participation.php", """{"ok":true,"nombre_reponses":3}""")
        // Returns the activity itself, since this test never needs the lifecycle controller.
        val activity = start(Pictures.person(File(dir, "person.jpg"))).get()
        val question = activity.findViewById<TextView>(R.id.txtQuestion)
        await { question.text == "2 + 2 ?" }
        // The contest id goes in the query string, not in a form body.
        assertEquals("idconcours=C1", request("utils/get_questions_concours.php").requestUrl!!.query)
        assertEquals("Question 1 / 3", activity.findViewById<TextView>(R.id.txtProgression).text)
        // The countdown shows Q1's duree_secondes of 30 as minutes and seconds.
        assertEquals("00:30", activity.findViewById<TextView>(R.id.txtTemps).text)
        // A choice is labelled as its code, a dot and its text.
        assertEquals("B. 4", activity.findViewById<RadioButton>(R.id.radioB).text)

        // The back press must leave the activity running and only show a warning.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("Impossible de quitter pendant le concours.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Checking a choice sends the answer straight away, with no confirm button.
        activity.findViewById<RadioButton>(R.id.radioB).isChecked = true
        await { question.text == "Capitale d'Haïti ?" }
        val first = fields(request("concours/enregistrer_reponse.php"))
        // temps_reponse_ms depends on real timing, so the expected map borrows the sent value.
        // temps_ecoule is "0" because the answer came inside the countdown. reponse_texte carries
        // the chosen text, "4".
        assertEquals(mapOf("id_participation" to "77", "idconcours" to "C1", "idquestion" to "Q1", "reponse_texte" to "4",
            "temps_reponse_ms" to first["temps_reponse_ms"]!!, "temps_ecoule" to "0", "choix" to "B"), first)

        activity.findViewById<EditText>(R.id.editReponseTexte).setText(" Port-au-Prince ")
        activity.findViewById<Button>(R.id.btnValiderReponseTexte).performClick()
        await { question.text == "3 x 3 ?" }
        val second = fields(request("concours/enregistrer_reponse.php"))
        // The surrounding spaces typed at 109 are removed before sending.
        assertEquals("Port-au-Prince", second["reponse_texte"])
        assertEquals("", second["choix"])

        // Three seconds pass Q3's two, so the timer sends an empty answer for it and the contest
        // then ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await { activity.isFinishing }
        val third = fields(request("concours/enregistrer_reponse.php"))
        assertEquals("Q3", third["idquestion"])
        assertEquals("", third["choix"])
        assertEquals("", third["reponse_texte"])
        assertEquals("id_participation=77", request("concours/terminer_participation.php").body.readUtf8())
        assertEquals("Concours terminé.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedLoadsAndEndsCanBeRetriedAndARefusedAnswerKeepsItsCountdown() {
        // The first question load fails with a 500, and later loads get the real list.
        answer("utils/get_questions_concours.php", "", 500)
        answer("utils/get_questions_concours.php", questions)
        // With host()'s {"ok":true} ahead of it, Q1 is accepted, the text question's first send is
        // refused, and every later send is accepted.
        answer("concours/enregistrer_reponse.php", """{"ok":false,"message":"Réponse refusée"}""")
        answer("concours/enregistrer_reponse.php", """{"ok":true}""")
        // The first end request fails, and the retry succeeds.
        answer("concours/terminer_participation.php", "", 500)
        answer("concours/terminer_participation.php", """{"ok":true,"nombre_reponses":3}""")
        val activity = start(Pictures.person(File(dir, "person.jpg"))).get()
        val question = activity.findViewById<TextView>(R.id.txtQuestion)
        val message = activity.findViewById<TextView>(R.id.txtMessage)
        // After a failed load, the message view offers a retry on touch.
        await { message.text.endsWith("Touchez ce message pour réessayer.") }
        message.performClick()
        await { question.text == "2 + 2 ?" }
        // A wrong choice is still accepted and moves the contest on.
        activity.findViewById<RadioButton>(R.id.radioA).isChecked = true
        await { question.text == "Capitale d'Haïti ?" }
        // An empty text answer is sent and refused, so the same question stays on screen.
        activity.findViewById<Button>(R.id.btnValiderReponseTexte).performClick()
        awaitToast("Réponse refusée")

        // The text question's 60 seconds run on, and the timer sends it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        await { question.text == "3 x 3 ?" }
        // Q3 runs out, and its end request meets the queued 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await { message.text.endsWith("Touchez ce message pour réessayer.") }
        // A failed end keeps the screen open until the retry succeeds.
        assertFalse(activity.isFinishing)
        message.performClick()
        await { activity.isFinishing }
        assertEquals("Concours terminé.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noFaceIsReportedOnceInTenSeconds() {
        // Only the activity's start-up matters here, so the controller is not kept.
        start(Pictures.nobody(File(dir, "nobody.jpg")))
        // Six seconds of empty frames give exactly one AUCUN_VISAGE post, not one per frame.
        frames(6000)
        val found = incidents()
        assertEquals(1, found.size)
        assertEquals("AUCUN_VISAGE", found[0]["type_incident"])
        assertEquals("77", found[0]["id_participation"])
    }

    @Test
    fun twoFacesAreReported() {
        val activity = start(Pictures.twoPeople(File(dir, "two.jpg"))).get()
        frames(3000)
        // The count of faces is shown on screen as well as reported.
        assertEquals("2 visages détectés", activity.findViewById<TextView>(R.id.txtEtatVisage).text)
        val found = incidents()
        // Only PLUSIEURS_VISAGES is posted, with no AUCUN_VISAGE alongside it.
        assertEquals(listOf("PLUSIEURS_VISAGES"), found.map { it["type_incident"] })
    }

    @Test
    fun leavingTheAppIsReported() {
        val controller = start(Pictures.person(File(dir, "person.jpg")))
        // Three rounds are enough for the status to show one face before the app is left.
        frames(900)
        assertEquals("Caméra active • 1 visage", controller.get().findViewById<TextView>(R.id.txtEtatVisage).text)
        // Moving to the background is what posts SORTIE_APPLICATION.
        controller.pause().stop()
        // The condition is always true, so this only idles the looper once, letting stop-time work
        // run.
        await { true }
        val found = incidents()
        assertEquals(listOf("SORTIE_APPLICATION"), found.map { it["type_incident"] })
    }

    @Test
    fun withoutAParticipationTheScreenCloses() {
        // A participation of 0 makes the activity close during setup().
        val activity = start(Pictures.person(File(dir, "person.jpg")), participation = 0L).get()
        assertTrue(activity.isFinishing)
        assertEquals("Informations du concours invalides.", ShadowToast.getTextOfLatestToast())
    }
}
