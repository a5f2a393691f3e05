/*
 * Runs the identity check for the student saved by login(), account E42. The activity fetches a
 * photo URL from utils/get_student_face.php and loads the reference picture from the mock server.
 * It then takes a capture from the picture named by genie.camera.image and compares the two. On a
 * match it posts demarrer_participation and opens QuestionnaireConcoursActivity with the contest,
 * participation and subject. A mismatch keeps the screen open, and a reference photo without a
 * face blocks the check.
 */
package com.fenrolio.phone

import android.Manifest
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import com.google.mlkit.common.sdkinternal.MlKitContext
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import javax.imageio.ImageIO

/** The identity check before a contest, through the camera, face detector and model stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VerificationIdentiteActivityTest : ServerTest() {

    /**
     * Shared with QuestionnaireConcoursActivityTest, so Pictures rewrites each file before use.
     */
    private val dir = File(System.getProperty("java.io.tmpdir"), "genie-camera").apply { mkdirs() }

    @Before
    fun host() {
        // What Android's start-up does on a device (MlKitInitProvider); Robolectric does not.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The saved session supplies idcompte=E42 for the start request.
        login()
    }

    @After
    fun lens() {
        // Cleared so the capture picture does not carry over to the next test.
        System.clearProperty("genie.camera.image")
    }

    private fun start(reference: File, lens: File): VerificationIdentiteActivity {
        System.setProperty("genie.camera.image", lens.path)
        // serve() gives the reference picture a URL on the mock server, and that URL goes into the
        // face lookup's answer.
        answer("utils/get_student_face.php", """{"ok":true,"photoUrl":"${serve("photos/E42.jpg", reference)}"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), VerificationIdentiteActivity::class.java)
            .putExtra("ID_CONCOURS", "C1").putExtra("MATIERE", "Maths")
        return Robolectric.buildActivity(VerificationIdentiteActivity::class.java, intent).setup().get()
    }

    private fun VerificationIdentiteActivity.takePhoto() {
        // A photo can only be checked once the reference picture has been loaded.
        await { visageReferenceBitmap != null }
        findViewById<Button>(R.id.btnPrendrePhoto).performClick()
        // Verify turns on once a capture exists, and the take button becomes "REPRENDRE".
        await { findViewById<Button>(R.id.btnVerifier).isEnabled }
        assertEquals("REPRENDRE", findViewById<Button>(R.id.btnPrendrePhoto).text)
    }

    @Test
    fun samePersonStartsTheContest() {
        answer("concours/demarrer_participation.php", """{"ok":true,"id_participation":77}""")
        val face = Pictures.person(File(dir, "person.jpg"))
        // A phone held upright saves the picture a quarter turn round, with the EXIF orientation that turns it back.
        val capture = jpeg(File(dir, "capture.jpg"), 240, 240) {
            // Turns the face a quarter turn the other way, so the capture only matches if the
            // ROTATE_90 tag is applied.
            it.rotate(-Math.PI / 2, 120.0, 120.0)
            it.drawImage(ImageIO.read(face), 0, 0, null)
        }
        ExifInterface(capture).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        val activity = start(face, capture)
        activity.takePhoto()
        activity.findViewById<Button>(R.id.btnVerifier).performClick()
        await { activity.isFinishing }
        val body = request("concours/demarrer_participation.php").body.readUtf8()
        // The fields go in a fixed order, with score_identite last.
        assertTrue(body, body.startsWith("idconcours=C1&idcompte=E42&identite_validee=1&score_identite="))
        // The match score must be at least 80 to count as a match.
        assertTrue(body.substringAfterLast('=').toFloat() >= 80f)
        val next = shadowOf(activity).nextStartedActivity
        // Contest, participation and subject are all passed on to the questionnaire.
        assertEquals(QuestionnaireConcoursActivity::class.java.name, next.component!!.className)
        assertEquals("C1", next.getStringExtra("ID_CONCOURS"))
        assertEquals(77L, next.getLongExtra("ID_PARTICIPATION", 0))
        assertEquals("Maths", next.getStringExtra("MATIERE"))
    }

    @Test
    fun someoneElseIsNotConfirmed() {
        val activity = start(Pictures.person(File(dir, "person.jpg")), Pictures.someoneElse(File(dir, "other.jpg")))
        activity.takePhoto()
        activity.findViewById<Button>(R.id.btnVerifier).performClick()
        val message = activity.findViewById<TextView>(R.id.txtMessage)
        await { message.text == "IDENTITÉ NON CONFIRMÉE" }
        assertFalse(activity.isFinishing)
        // Only the face lookup and the photo download were made, with no start request.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun noPhotoYetOrNoFaceInTheRegistrationPhoto() {
        val activity = start(Pictures.nobody(File(dir, "nobody.jpg")), Pictures.person(File(dir, "person.jpg")))
        val message = activity.findViewById<TextView>(R.id.txtMessage)
        // This message appears as soon as the reference picture shows no face.
        await { message.text == "Aucun visage détecté dans la photo d'inscription" }
        // Pressing verify before any capture only shows a toast.
        activity.findViewById<Button>(R.id.btnVerifier).performClick()
        assertEquals("Prends d'abord une photo.", ShadowToast.getTextOfLatestToast())
        activity.findViewById<Button>(R.id.btnPrendrePhoto).performClick()
        await { activity.findViewById<Button>(R.id.btnVerifier).isEnabled }
        activity.findViewById<Button>(R.id.btnVerifier).performClick()
        // Even with a capture, verification stops when the reference has no face.
        assertEquals("Le visage de la photo d'inscription n'a pas pu être détecté.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutAContestIdTheScreenCloses() {
        // Built with no extras, so there is no contest id and the screen closes.
        val activity = Robolectric.buildActivity(VerificationIdentiteActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals("Identifiant du concours introuvable.", ShadowToast.getTextOfLatestToast())
    }
}
