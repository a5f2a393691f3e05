/*
 * Covers entering a contest and listing the contests already entered, with the server mocked per
 * path. The entry screen loads the class's contests and the student's coupons, sums the coupon
 * amounts into a balance and enables its button once loaded; saving sends the chosen contest,
 * student and coupon and reloads on success, while a refusal leaves the form usable. The list
 * screen turns each participation's status and server-counted seconds into dates, countdowns and a
 * play button, and only a running, registered entry opens identity verification with the contest's
 * id and subject.
 */
package com.fenrolio.phone

import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Entering a contest with a coupon and the list of my contests. */
@RunWith(RobolectricTestRunner::class)
class ContestEntryTest : ServerTest() {

    /**
     * Two contests for class CL009; the second is chosen below, so its description is the one
     * expected on screen.
     */
    private val contests = """{"ok":true,"concours":[
        {"IDCONCOURS":"C1","MATIERES":"Maths","SALLEDECLASSE":"CL009","DESCRIPTION":"Algèbre"},
        {"IDCONCOURS":"C2","MATIERES":"Sciences","SALLEDECLASSE":"CL009","DESCRIPTION":"Physique"}]}"""
    /**
     * Amounts in three forms: a spaced thousands figure with a comma decimal, a plain integer and
     * a non-number; the balance check relies on all three.
     */
    private val coupons = """{"ok":true,"coupons":[
        {"numeroCoupon":"GX-1","montant":"1 250,50 HTG","dateImpression":"2026-01-15","couponsemi":"S1","etat":"0"},
        {"numeroCoupon":"GX-2","montant":"100","dateImpression":"2026-01-16","couponsemi":"S2","etat":"0"},
        {"numeroCoupon":"GX-3","montant":"n/a","dateImpression":"2026-01-17","couponsemi":"S3","etat":"0"}]}"""

    /**
     * Returns only after the save button is enabled, so the form has its data before a test acts
     * on it.
     */
    private fun enter(): EnregistrerConcoursActivity {
        login()
        val activity = Robolectric.buildActivity(EnregistrerConcoursActivity::class.java).setup().get()
        await { activity.findViewById<Button>(R.id.btnEnregistrer).isEnabled }
        return activity
    }

    @Test
    fun enteringAContestUsesTheChosenCouponAndReloads() {
        answer("utils/get_concours.php", contests)
        answer("utils/get_coupons_eleve_android.php", coupons)
        answer("utils/add_concours_participation_android.php", """{"ok":true,"message":"Inscription réussie"}""")
        val activity = enter()
        assertEquals("Classe : 9ème Année Fondamentale", activity.findViewById<TextView>(R.id.txtClasse).text)
        // 1250.50 from the first coupon plus 100 from the second gives 1350.50; the n/a amount
        // adds nothing.
        assertEquals("Solde disponible : 1350.50 HTG", activity.findViewById<TextView>(R.id.txtSoldeEleve).text)
        assertEquals("codeeleve=E42", request("utils/get_coupons_eleve_android.php").requestUrl!!.query)
        activity.findViewById<Spinner>(R.id.spinnerConcours).setSelection(1)
        // Position 1 selects the second contest and the second coupon, matching C2 and GX-2 in the
        // request below.
        activity.findViewById<Spinner>(R.id.spinnerCoupon).setSelection(1)
        await { true }
        assertEquals("Physique", activity.findViewById<TextView>(R.id.txtInfoConcours).text)
        assertEquals("Montant : 100 HTG\nDate : 2026-01-16", activity.findViewById<TextView>(R.id.txtInfoCoupon).text)
        activity.findViewById<Button>(R.id.btnEnregistrer).performClick()
        awaitToast("Inscription réussie")
        assertEquals("""{"contestId":"C2","studentId":"E42","couponCode":"GX-2"}""",
            request("utils/add_concours_participation_android.php").body.readUtf8())
        request("utils/get_concours.php")
        // Five requests in all: the two first loads, the entry, and two more loads after the
        // success.
        await { server.requestCount == 5 }
    }

    @Test
    fun refusalKeepsTheFormOpen() {
        answer("utils/get_concours.php", contests)
        answer("utils/get_coupons_eleve_android.php", coupons)
        answer("utils/add_concours_participation_android.php", """{"ok":false,"message":"Coupon insuffisant"}""")
        val activity = enter()
        activity.findViewById<Button>(R.id.btnEnregistrer).performClick()
        val message = activity.findViewById<TextView>(R.id.txtMessage)
        await { message.text == "Coupon insuffisant" }
        // The refusal text lands in the form's message view and the button is enabled again for
        // another try.
        assertTrue(activity.findViewById<Button>(R.id.btnEnregistrer).isEnabled)
    }

    @Test
    fun noContestOrNoCouponBlocksTheEntry() {
        answer("utils/get_concours.php", """{"ok":true,"concours":[]}""")
        answer("utils/get_coupons_eleve_android.php", coupons)
        login()
        var activity = Robolectric.buildActivity(EnregistrerConcoursActivity::class.java).setup().get()
        var message = activity.findViewById<TextView>(R.id.txtMessage)
        await { message.text == "Aucun concours disponible pour votre classe." }
        assertFalse(activity.findViewById<Button>(R.id.btnEnregistrer).isEnabled)
        // performClick calls the listener even on a disabled button, so the message comes from the
        // screen's own guard.
        activity.findViewById<Button>(R.id.btnEnregistrer).performClick()
        assertEquals("Aucun concours sélectionné.", message.text)

        answer("utils/get_concours.php", contests)
        // With contests but no coupons the balance reads 0.00 and the click is refused with its
        // own message.
        answer("utils/get_coupons_eleve_android.php", """{"ok":true,"coupons":[]}""")
        activity = Robolectric.buildActivity(EnregistrerConcoursActivity::class.java).setup().get()
        message = activity.findViewById(R.id.txtMessage)
        await { message.text == "Vous n'avez aucun coupon disponible." }
        assertEquals("Solde disponible : 0.00 HTG", activity.findViewById<TextView>(R.id.txtSoldeEleve).text)
        activity.findViewById<Button>(R.id.btnEnregistrer).performClick()
        assertEquals("Aucun coupon disponible.", message.text)
    }

    /**
     * Builds one participation in the shape of ConcoursParticipation; restant and avant fill the
     * two second counts and default to zero.
     */
    private fun participation(id: String, statut: String, etat: String, restant: Long = 0, avant: Long = 0) =
        """{"contestId":"$id","matiere":"Maths","description":"","dateConcours":"2026-03-07","heureDebut":"09:00:00",
            "heureFin":"10:30:00","statut":"$statut","etatTemps":"$etat","secondesRestantes":$restant,"secondesAvantDebut":$avant}"""

    @Test
    fun myContestsShowTheirStateAndOnlyARunningOneCanBePlayed() {
        // Four rows, one per case: running and registered, upcoming, ended status while the time
        // still runs, and registered after the time ran out.
        answer("utils/get_concours_participation_eleve.php", """{"ok":true,"concours":[
            ${participation("C1", "INSCRIT", "EN_COURS", restant = 3725)},
            ${participation("C2", "INSCRIT", "A_VENIR", avant = 90061)},
            ${participation("C3", "TERMINE", "EN_COURS")},
            ${participation("C4", "INSCRIT", "TERMINE")}]}""")
        login()
        val activity = Robolectric.buildActivity(AllerJouerActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerConcours)
        await { list.visibility == View.VISIBLE && list.adapter?.itemCount == 4 }
        assertEquals("studentId=E42", request("utils/get_concours_participation_eleve.php").requestUrl!!.query)
        val rows = (0..3).map { list.row(it) }
        fun text(row: Int, id: Int) = rows[row].findViewById<TextView>(id).text.toString()
        fun play(row: Int) = rows[row].findViewById<Button>(R.id.btnJouer)

        // The ISO date 2026-03-07 is shown day first, and the times lose their seconds.
        assertEquals("Date : 07/03/2026", text(0, R.id.txtDate))
        assertEquals("Horaire : 09:00 - 10:30", text(0, R.id.txtHoraire))
        // 3725 seconds is 1 h 2 min 5 s, shown as 01:02:05.
        assertEquals("Temps restant : 01:02:05", text(0, R.id.txtTemps))
        assertEquals("JOUER", play(0).text)
        // 90061 seconds is one day (86400) plus 3661, that is 1 j 01:01:01.
        assertEquals("Début dans : 1 j 01:01:01", text(1, R.id.txtTemps))
        assertEquals("À VENIR", text(1, R.id.txtEtat))
        assertEquals("TERMINÉ", play(2).text)
        assertEquals("La période du concours est terminée.", text(3, R.id.txtTemps))

        // Rows 1 to 3 disable their button when clicked and start nothing; only row 0 may start a
        // screen.
        for (row in 1..3) {
            play(row).performClick()
            assertFalse(play(row).isEnabled)
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        play(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The running entry opens identity verification, passing the contest id and subject as
        // extras.
        assertEquals(VerificationIdentiteActivity::class.java.name, intent.component!!.className)
        assertEquals("C1", intent.getStringExtra("ID_CONCOURS"))
        assertEquals("Maths", intent.getStringExtra("MATIERE"))
    }

    @Test
    fun noEntryShowsAMessage() {
        answer("utils/get_concours_participation_eleve.php", """{"ok":true,"concours":[]}""")
        login()
        val activity = Robolectric.buildActivity(AllerJouerActivity::class.java).setup().get()
        val message = activity.findViewById<TextView>(R.id.txtMessage)
        await { message.text == "Vous n'êtes inscrit à aucun concours." }
        // An empty list gives an inline message and no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
