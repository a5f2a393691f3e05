/*
 * Exercises the Register sign-up screen with a fresh activity built in each test. A full test
 * fills every field, uses the date dialog, takes a photo from the gallery or the camera, and
 * accepts terms fetched from the server. It then reads the multipart post to
 * auth/register_phone.php and checks the hand-off to LoginCustom. Validation is walked through one
 * missing item at a time, in form order. The terms dialog keeps its checkbox and accept button
 * locked until the terms have loaded.
 */
package com.fenrolio.phone

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegisterTest : ServerTest() {

    /**
     * Assigned at the start of each test, before any helper below is used.
     */
    private lateinit var activity: Register

    private fun text(id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    /**
     * The empty await lets work posted by the selection run before the next step.
     */
    private fun pick(id: Int, position: Int) {
        activity.findViewById<Spinner>(id).setSelection(position)
        await { true }
    }

    /**
     * Stays disabled until the terms are accepted, so every test that clicks it calls
     * acceptTerms() first.
     */
    private fun create() = activity.findViewById<Button>(R.id.btenregister).performClick()

    private fun acceptTerms() {
        activity.findViewById<Button>(R.id.btterme).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val check = dialog.findViewById<CheckBox>(R.id.checkAccept)
        // The checkbox turns on only once the terms have arrived from the server.
        await { check.isEnabled }
        // The served text has surrounding spaces and a newline, and the dialog shows it trimmed.
        assertEquals("Règlement du concours", dialog.findViewById<TextView>(R.id.txtTerms).text)
        // Accept stays off until the box is ticked.
        assertFalse(dialog.findViewById<Button>(R.id.btnAccept).isEnabled)
        check.isChecked = true
        dialog.findViewById<Button>(R.id.btnAccept).performClick()
        assertTrue(activity.findViewById<Button>(R.id.btenregister).isEnabled)
    }

    private fun birthDate() {
        activity.findViewById<EditText>(R.id.txdatenaissance).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based here, so (2011, 4, 3) is sent as "2011-05-03".
        picker.updateDate(2011, 4, 3)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { true }
    }

    private fun galleryPhoto() {
        activity.findViewById<Button>(R.id.btphotoeleve).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnGallery).performClick()
        // The gallery button starts ACTION_GET_CONTENT for a result. The test answers it with a
        // file URI to a JPEG it writes into the cache.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        val picked = jpeg(File(activity.cacheDir, "galerie.jpg"))
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    }

    /** Multipart parts by name: the text of each, or the file name of a file part. */
    private fun parts(body: String): Map<String, String> =
        Regex("name=\"(\\w+)\"(?:; filename=\"([^\"]+)\")?\r\n(?:[^\r\n]+\r\n)*\r\n([^\r]*)")
            .findAll(body).associate { it.groupValues[1] to (it.groupValues[2].ifEmpty { it.groupValues[3] }) }

    @Test
    fun registrationSendsEveryFieldAndLeadsToLogin() {
        // Served as terms_conditions.txt with padding, to show the trimming in acceptTerms().
        answer("documents/termes_conditions.txt", "  Règlement du concours \n")
        answer("auth/register_phone.php", """{"ok":true,"message":"Compte créé"}""")
        activity = Robolectric.buildActivity(Register::class.java).setup().get()
        // Disabled before the terms are accepted.
        assertFalse(activity.findViewById<Button>(R.id.btenregister).isEnabled)
        text(R.id.textnom, "Pierre")
        text(R.id.textprenom, "Anne")
        // Position 2 is what goes out as sexe "Féminin".
        pick(R.id.spinnersexe, 2)
        text(R.id.txtphone, "50912345678")
        text(R.id.txtadresse, "Delmas 33")
        birthDate()
        text(R.id.textlieunaissance, "Jacmel")
        // Position 1 goes out as "Artibonite", and classe position 3 goes out as "CL009".
        pick(R.id.spinnerdepartement, 1)
        pick(R.id.spinnercommune, 2)
        text(R.id.textetablissement, "Lycée Pétion")
        text(R.id.textadresseecole, "Rue Capois")
        pick(R.id.spinnerclasse, 3)
        text(R.id.texthoneecole, "50922223333")
        text(R.id.textnomparent, "Jean Pierre")
        text(R.id.textphoneparent, "50944445555")
        // Ten one-character boxes take "Ab3De6Gh9K" one character each by index, and the server
        // receives them joined.
        listOf(R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7,
            R.id.text8, R.id.text9, R.id.text10).forEachIndexed { i, id -> text(id, "Ab3De6Gh9K"[i].toString()) }
        galleryPhoto()
        acceptTerms()
        create()

        // Gives the positive button of the latest dialog when that dialog is an AlertDialog, and
        // null otherwise.
        fun connect() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
        // Waits for the success dialog, whose positive button reads "Se connecter".
        await { connect()?.text == "Se connecter" }
        connect()!!.performClick()
        await { activity.isFinishing }
        assertStarted(activity, LoginCustom::class.java)

        val request = request("auth/register_phone.php")
        val sent = parts(request.body.readUtf8())
        assertEquals("Pierre", sent["nom"])
        assertEquals("Féminin", sent["sexe"])
        assertEquals("2011-05-03", sent["dateNaissance"])
        assertEquals("Artibonite", sent["departement"])
        assertEquals("CL009", sent["classe"])
        assertEquals("Ab3De6Gh9K", sent["pin"])
        // appareil is a fixed value, and termes is "1" once the terms are accepted.
        assertEquals("Phone", sent["appareil"])
        assertEquals("1", sent["termes"])
        // The photo arrives as a file part, so parts() records its file name.
        assertTrue(sent["photo"]!!.endsWith(".jpg"))
        // Nineteen named parts in all, counting the photo.
        assertEquals(19, sent.size)
    }

    @Test
    fun cameraPhotoGoesThroughTheFileProviderAndACancelKeepsTheEarlierPhoto() {
        activity = Robolectric.buildActivity(Register::class.java).setup().get()
        // Granted before the camera button is first pressed.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The capture intent carries an EXTRA_OUTPUT content URI under the app's provider
        // authority. The result is sent with no data, since the picture goes to that URI.
        fun camera(result: Int) {
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnCamera).performClick()
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
            val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            assertEquals("com.fenrolio.phone.provider", output.authority)
            shadowOf(activity).receiveResult(request, result, null)
        }
        galleryPhoto()
        // A gallery photo is set first, so the cancel can be shown to keep it.
        camera(Activity.RESULT_CANCELED)
        assertEquals("Photo non prise", ShadowToast.getTextOfLatestToast())
        ShadowDialog.getLatestDialog().dismiss()
        // Reopening the photo dialog shows the gallery photo still in the preview.
        activity.findViewById<Button>(R.id.btphotoeleve).performClick()
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.imgPreview).drawable)

        camera(Activity.RESULT_OK)
        assertEquals("Photo enregistrée", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyFieldsAreReportedInFormOrder() {
        answer("documents/termes_conditions.txt", "Règlement du concours")
        activity = Robolectric.buildActivity(Register::class.java).setup().get()
        acceptTerms()
        // Text fields report their problem through setError, while the spinners, the date, the PIN
        // and the photo report through a toast.
        fun error(id: Int) = activity.findViewById<EditText>(id).error?.toString()
        fun toast() = ShadowToast.getTextOfLatestToast()

        create(); assertEquals("Saisissez votre nom.", error(R.id.textnom))
        text(R.id.textnom, "Pierre"); create(); assertEquals("Saisissez votre prénom.", error(R.id.textprenom))
        text(R.id.textprenom, "Anne"); create(); assertEquals("Sélectionnez votre sexe.", toast())
        pick(R.id.spinnersexe, 1); create(); assertEquals("Saisissez votre téléphone.", error(R.id.txtphone))
        // "509" is enough to pass, since only emptiness is checked for the phone numbers.
        text(R.id.txtphone, "509"); create(); assertEquals("Saisissez votre adresse.", error(R.id.txtadresse))
        text(R.id.txtadresse, "Delmas"); create(); assertEquals("Sélectionnez votre date de naissance.", toast())
        // Typed straight into the field, which passes the date check without the picker.
        text(R.id.txdatenaissance, "2011-05-03"); create()
        assertEquals("Saisissez votre lieu de naissance.", error(R.id.textlieunaissance))
        text(R.id.textlieunaissance, "Jacmel"); create(); assertEquals("Sélectionnez votre département.", toast())
        pick(R.id.spinnerdepartement, 2); create(); assertEquals("Sélectionnez votre commune.", toast())
        pick(R.id.spinnercommune, 1); create(); assertEquals("Saisissez votre établissement.", error(R.id.textetablissement))
        text(R.id.textetablissement, "Lycée"); create()
        assertEquals("Saisissez l'adresse de l'établissement.", error(R.id.textadresseecole))
        text(R.id.textadresseecole, "Rue"); create(); assertEquals("Sélectionnez votre classe.", toast())
        pick(R.id.spinnerclasse, 1); create()
        assertEquals("Saisissez le téléphone de l'établissement.", error(R.id.texthoneecole))
        text(R.id.texthoneecole, "509"); create(); assertEquals("Saisissez le nom du parent.", error(R.id.textnomparent))
        text(R.id.textnomparent, "Jean"); create(); assertEquals("Saisissez le téléphone du parent.", error(R.id.textphoneparent))
        // The PIN must be exactly ten characters long.
        text(R.id.textphoneparent, "509"); create(); assertEquals("Le PIN doit contenir exactement 10 caractères.", toast())
        listOf(R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7,
            R.id.text8, R.id.text9, R.id.text10).forEachIndexed { i, id -> text(id, "Ab3De6Gh9K"[i].toString()) }
        create(); assertEquals("Vous devez prendre ou choisir une photo.", toast())
        // The only request made was for the terms, so no attempt reached the register post.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun termsThatFailToLoadCannotBeAccepted() {
        answer("documents/termes_conditions.txt", "", 500)
        activity = Robolectric.buildActivity(Register::class.java).setup().get()
        activity.findViewById<Button>(R.id.btterme).performClick()
        awaitToast("Impossible de charger les termes et conditions")
        val dialog = ShadowDialog.getLatestDialog()
        // After a failed load, both controls stay off, so the terms cannot be accepted.
        assertFalse(dialog.findViewById<CheckBox>(R.id.checkAccept).isEnabled)
        assertFalse(dialog.findViewById<Button>(R.id.btnAccept).isEnabled)
    }
}
