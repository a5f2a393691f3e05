/*
 * Checks the three list screens for the student's class against mocked replies: contests, schedule
 * and winners, each loaded with the session's class as a query and shown in a RecyclerView. The
 * cases show how blank, partial or free-text fields turn into fallback wording, how class codes
 * match regardless of case, and how empty lists, server errors and refusals reach the message
 * view. The last test checks that three plain screens pad their root by the system bar insets.
 */
package com.fenrolio.phone

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The class's contests, schedule and winners. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest : ServerTest() {

    private fun <T : Activity> start(screen: Class<T>): T {
        login()
        return Robolectric.buildActivity(screen).setup().get()
    }

    /**
     * Waits for the list to be visible with at least one row, so the row lookups that follow find
     * bound items.
     */
    private fun Activity.rows(list: Int): RecyclerView {
        val recycler = findViewById<RecyclerView>(list)
        await { recycler.visibility == View.VISIBLE && (recycler.adapter?.itemCount ?: 0) > 0 }
        return recycler
    }

    /**
     * Text of one view in the given row, as a plain string for comparison.
     */
    private fun RecyclerView.text(row: Int, id: Int) = row(row).findViewById<TextView>(id).text.toString()

    @Test
    fun contestsOfTheClass() {
        // Lower-case cl009 still yields the class label, so the code matches regardless of case;
        // the empty PRIME3 and DESCRIPTION fall back to default wording.
        answer("utils/get_concours.php", """{"ok":true,"concours":[{"IDCONCOURS":"C1","MATIERES":"Maths",
            "SALLEDECLASSE":"cl009","PRIME1":"5 000","PRIME2":"Tablette","PRIME3":"","PRIXCOUPON":"100",
            "DESCRIPTION":"","DATECONCOURS":"2026-03-07"}]}""")
        val list = start(ConcoursActivity::class.java).rows(R.id.recyclerConcours)
        val sent = request("utils/get_concours.php")
        assertEquals("classe=CL009", sent.requestUrl!!.query)
        // The session token travels as a Bearer header.
        assertEquals("Bearer jeton", sent.getHeader("Authorization"))
        assertEquals("Maths", list.text(0, R.id.txtMatiere))
        assertEquals("Aucune description disponible.", list.text(0, R.id.txtDescription))
        assertEquals("Classe : Neuvième AF", list.text(0, R.id.txtClasse))
        assertEquals("Coupon : 100 HTG", list.text(0, R.id.txtPrixCoupon))
        assertEquals("1re place : 5 000 HTG", list.text(0, R.id.txtPrime1))
        assertEquals("2e place : Tablette", list.text(0, R.id.txtPrime2))
        assertEquals("3e place : Non définie", list.text(0, R.id.txtPrime3))
        assertEquals("Code concours : C1", list.text(0, R.id.txtIdConcours))
    }

    @Test
    fun noContestOrAnErrorShowsAMessage() {
        answer("utils/get_concours.php", """{"ok":true,"concours":[]}""")
        var activity = start(ConcoursActivity::class.java)
        var message = activity.findViewById<TextView>(R.id.txtMessageConcours)
        await { message.text == "Aucun concours disponible pour votre classe." }
        // An empty body with status 503 puts the status code in the message.
        answer("utils/get_concours.php", "", 503)
        activity = start(ConcoursActivity::class.java)
        message = activity.findViewById(R.id.txtMessageConcours)
        await { message.text == "Erreur serveur (503)." }
    }

    @Test
    fun scheduleInLongFrenchDates() {
        // The second row has blank or free-text fields so that each fallback is exercised.
        answer("utils/get_horaire_concours.php", """{"ok":true,"concours":[
            {"IDCONCOURS":"C1","MATIERES":"Sciences","SALLEDECLASSE":"CL010","DATECONCOURS":"2026-03-07 00:00:00",
             "HEUREDEBUT":"09:00:00","HEUREFIN":"10:30:00","DURREE":"90","ETAT":"A_VENIR"},
            {"IDCONCOURS":"","MATIERES":"","SALLEDECLASSE":"","DATECONCOURS":"bientôt","HEUREDEBUT":"9h",
             "HEUREFIN":"","DURREE":"45 min"}]}""")
        val list = start(HoraireConcoursActivity::class.java).rows(R.id.recyclerHoraire)
        assertEquals("classe=CL009", request("utils/get_horaire_concours.php").requestUrl!!.query)
        // The date-time string is read as a date and written long in French; 7 March 2026 is a
        // Saturday.
        assertEquals("Samedi 7 mars 2026", list.text(0, R.id.txtDateConcours))
        assertEquals("09:00 - 10:30", list.text(0, R.id.txtHeureConcours))
        assertEquals("90 min", list.text(0, R.id.txtDureeConcours))
        assertEquals("Secondaire I", list.text(0, R.id.txtClasseConcours))
        assertEquals("Concours Génie-Élève", list.text(1, R.id.txtDescriptionConcours))
        // Text that is not a date or time is shown unchanged, while a bare 90 gains its unit and
        // 45 min is kept as sent.
        assertEquals("bientôt", list.text(1, R.id.txtDateConcours))
        assertEquals("9h", list.text(1, R.id.txtHeureConcours))
        assertEquals("45 min", list.text(1, R.id.txtDureeConcours))
        assertEquals("Non précisée", list.text(1, R.id.txtClasseConcours))
        assertEquals("Code concours : -", list.text(1, R.id.txtIdConcours))
    }

    @Test
    fun winnersWithPlaceSchoolOriginAndPrize() {
        // Place 1 gets the gold medal and a spelled ordinal, 4e gets a generic medal and stays as
        // sent, and an empty commune leaves only the department.
        answer("utils/get_gagnantconcours.php", """{"ok":true,"gagnants":[
            {"IDCONCOURS":"C1","NOMCOMPLETGAGNANT":"Anne Pierre","PLACE":"1","PRIME":"5000 HTG","ECOLE":"Lycée",
             "DEPARTEMENT":"Ouest","COMMUNE":"Delmas"},
            {"IDCONCOURS":"C1","NOMCOMPLETGAGNANT":"Luc","PLACE":"4e","PRIME":"","ECOLE":"",
             "DEPARTEMENT":"Sud","COMMUNE":""}]}""")
        val list = start(GagnantsActivity::class.java).rows(R.id.recyclerGagnants)
        assertEquals("classe=CL009", request("utils/get_gagnantconcours.php").requestUrl!!.query)
        assertEquals("🥇 1ère place", list.text(0, R.id.txtPlace))
        assertEquals("École : Lycée", list.text(0, R.id.txtEcoleGagnant))
        assertEquals("Localisation : Delmas, Ouest", list.text(0, R.id.txtLocalisationGagnant))
        assertEquals("Prime : 5000 HTG", list.text(0, R.id.txtPrime))
        assertEquals("🏅 4e place", list.text(1, R.id.txtPlace))
        assertEquals("École : Non renseignée", list.text(1, R.id.txtEcoleGagnant))
        assertEquals("Localisation : Sud", list.text(1, R.id.txtLocalisationGagnant))
        assertEquals("Prime : Non renseignée", list.text(1, R.id.txtPrime))
    }

    @Test
    fun noWinnersShowsTheServerMessage() {
        answer("utils/get_gagnantconcours.php", """{"ok":false,"message":"Pas encore de gagnants"}""")
        val message = start(GagnantsActivity::class.java).findViewById<TextView>(R.id.txtMessage)
        // With ok false the server's own message is shown.
        await { message.text == "Pas encore de gagnants" }
    }

    @Test
    fun plainScreensArePaddedByTheSystemBars() {
        // These screens are built without logging in.
        for (screen in listOf(LaverPresser::class.java, AdressesClient::class.java, Historicite::class.java)) {
            val root = Robolectric.buildActivity(screen).setup().get().findViewById<View>(R.id.main)
            // A distinct value per side, so a swapped edge would fail the padding check.
            val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 24, 3, 48)).build()
            ViewCompat.dispatchApplyWindowInsets(root, bars)
            assertEquals(listOf(1, 24, 3, 48), listOf(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom))
        }
    }
}
