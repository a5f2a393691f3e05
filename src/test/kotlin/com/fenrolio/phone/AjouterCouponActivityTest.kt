/*
 * Drives the coupon screen against the mocked server. A number and a print date are checked, and
 * only a successful check that is not already linked reveals the add button, which sends the same
 * fields plus the student code. Each test logs in, builds the activity, fills the form through the
 * real date picker and waits for replies. Editing either field after a check hides the button and
 * result again, and empty fields stop the check before any request.
 */
package com.fenrolio.phone

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AjouterCouponActivityTest : ServerTest() {

    /**
     * Set by start(); the getters below look their views up on each read, so they follow whichever
     * activity was built last.
     */
    private lateinit var activity: AjouterCouponActivity
    private val result get() = activity.findViewById<TextView>(R.id.txtResultatCoupon)
    private val add get() = activity.findViewById<Button>(R.id.btnAjouterCoupon)

    private fun start() {
        login()
        activity = Robolectric.buildActivity(AjouterCouponActivity::class.java).setup().get()
    }

    /**
     * Picks 15 January 2026 in the dialog the date field opens; DatePickerDialog counts months
     * from zero, so month 0 is January and the request carries 2026-01-15.
     */
    private fun fill(number: String) {
        activity.findViewById<EditText>(R.id.editNumeroCoupon).setText(number)
        activity.findViewById<EditText>(R.id.editDateImpression).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2026, 0, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { true }
    }

    private fun verify() = activity.findViewById<Button>(R.id.btnVerifierCoupon).performClick()

    @Test
    fun verifiedCouponIsAddedToTheStudent() {
        answer("utils/verifier_coupon.php", """{"ok":true,"message":"Coupon valide"}""")
        answer("utils/add_coupon_student.php", """{"ok":true,"message":"OK","montant":"250"}""")
        start()
        fill("gx-1001")
        verify()
        await { add.visibility == View.VISIBLE }
        assertEquals("Coupon valide", result.text)
        // The typed lower-case gx-1001 reaches the server upper-cased.
        assertEquals("""{"NumeroCoupon":"GX-1001","DateImpression":"2026-01-15"}""",
            request("utils/verifier_coupon.php").body.readUtf8())
        add.performClick()
        await { result.text.startsWith("Coupon enregistré") }
        assertEquals("Coupon enregistré avec succès.\nMontant ajouté : 250 HTG", result.text)
        // The add request repeats the checked number and date and appends the logged-in student's
        // code.
        assertEquals("""{"NumeroCoupon":"GX-1001","DateImpression":"2026-01-15","CodeEleve":"E42"}""",
            request("utils/add_coupon_student.php").body.readUtf8())
        assertEquals(View.GONE, add.visibility)
    }

    @Test
    fun linkedOrRefusedCouponsCannotBeAdded() {
        // Two replies for the same path, taken in order by the two checks below: a valid but
        // already-linked coupon, then a refusal; neither may show the add button.
        answer("utils/verifier_coupon.php", """{"ok":true,"message":"Déjà utilisé","deja_lie":true}""")
        answer("utils/verifier_coupon.php", """{"ok":false,"message":"Coupon introuvable"}""")
        start()
        fill("GX-1")
        verify()
        await { result.text == "Déjà utilisé" }
        assertEquals(View.GONE, add.visibility)
        verify()
        await { result.text == "Coupon introuvable" }
        assertEquals(View.GONE, add.visibility)
    }

    @Test
    fun anyEditVoidsTheCheck() {
        answer("utils/verifier_coupon.php", """{"ok":true,"message":"Coupon valide"}""")
        start()
        fill("GX-1")
        verify()
        await { add.visibility == View.VISIBLE }
        // Changing the number hides the button and the result at once, without waiting for any
        // reply.
        activity.findViewById<EditText>(R.id.editNumeroCoupon).setText("GX-2")
        assertEquals(View.GONE, add.visibility)
        assertEquals(View.GONE, result.visibility)
        verify()
        await { add.visibility == View.VISIBLE }
        // Filling again, even with the same number, hides the button, because setting the text or
        // picking the date counts as an edit.
        fill("GX-2")
        assertEquals(View.GONE, add.visibility)
    }

    @Test
    fun numberAndDateAreRequired() {
        start()
        verify()
        assertEquals("Entrez le numéro du coupon.", activity.findViewById<EditText>(R.id.editNumeroCoupon).error)
        activity.findViewById<EditText>(R.id.editNumeroCoupon).setText("GX-1")
        verify()
        assertEquals("Sélectionnez la date d'impression.", result.text)
        // Both failures are caught on the phone, so the server sees no request.
        assertEquals(0, server.requestCount)
    }
}
