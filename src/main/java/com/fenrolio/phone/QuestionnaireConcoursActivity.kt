/*
 * Runs one timed exam participation: it loads the questions from the server, shows them one at a
 * time with a countdown each, sends every answer, and then asks the server to finalise the
 * participation. onCreate checks the extras, then starts the camera permission check and the
 * question load side by side. Each answer comes from a radio check, the text button or the timer's
 * end, and goes to enregistrerEtPasser, which on success advances indexQuestion and calls
 * afficherQuestion. The front camera meanwhile feeds ML Kit face detection, and leaving the app is
 * watched too. No face, several faces and leaving are each sent as incidents, at most once per
 * DELAI_INCIDENT_MS per kind. Shared flags keep one send at a time and stop the code's own resets
 * of the radio group from counting as answers.
 */
package com.fenrolio.phone

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class QuestionnaireConcoursActivity : AppCompatActivity() {

    private lateinit var api: ApiService

    private lateinit var txtMatiere: TextView
    private lateinit var txtProgression: TextView
    internal lateinit var txtTemps: TextView
    private lateinit var txtNumeroQuestion: TextView
    private lateinit var txtQuestion: TextView
    private lateinit var txtMessage: TextView
    private lateinit var txtSurveillance: TextView
    private lateinit var txtEtatVisage: TextView
    private lateinit var progressQuestions: ProgressBar

    private lateinit var radioChoix: RadioGroup
    private lateinit var radioA: RadioButton
    private lateinit var radioB: RadioButton
    private lateinit var radioC: RadioButton
    private lateinit var radioD: RadioButton
    private lateinit var radioE: RadioButton
    private lateinit var radioF: RadioButton

    private lateinit var zoneReponseTexte: LinearLayout
    private lateinit var editReponseTexte: EditText
    private lateinit var btnValiderReponseTexte: Button

    private lateinit var cameraSurveillance: PreviewView

    private lateinit var cameraExecutor: ExecutorService

    /**
     * Set by the analyzer on the camera thread and cleared when detection completes, so only one
     * frame is in face detection at a time.
     */
    private val analyseEnCours = AtomicBoolean(false)

    /**
     * Created on first use; onDestroy also touches it, so it gets built there if no frame was ever
     * analysed. Faces whose width is under 15% of the image width are not reported.
     */
    private val faceDetector by lazy {
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .enableTracking()
            .setMinFaceSize(0.15f)
            .build()

        FaceDetection.getClient(options)
    }

    private var idConcours: String = ""
    /**
     * Zero or a blank idConcours makes onCreate finish the screen before anything starts.
     */
    private var idParticipation: Long = 0L
    private var matiere: String = "Concours"

    private var questions: List<QuestionConcours> = emptyList()
    /**
     * Index into the sorted questions; once it reaches questions.size, afficherQuestion hands over
     * to terminerConcours.
     */
    internal var indexQuestion: Int = 0

    /**
     * At most one timer is kept; demarrerTimer and enregistrerEtPasser cancel the previous one
     * before anything else.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set when a question is shown; both the elapsed time sent with the answer and the time left
     * after a reopening are measured from it.
     */
    private var debutQuestionMs: Long = 0L
    /**
     * True from the start of a send until the next question is shown or the same one is reopened;
     * the timer, the radio listener and the text button all stop on it, so one answer is sent per
     * question.
     */
    internal var transitionEnCours = false
    /**
     * True while the code itself clears or unchecks buttons, so the radio listener does not treat
     * those changes as a chosen answer.
     */
    private var affichageQuestionEnCours = false
    /**
     * Set only once the server accepts finalisation; after that, timer callbacks, sends and
     * incident reports do nothing.
     */
    internal var concoursTermine = false

    /**
     * Time of the last incident of each kind; starting at zero lets the first incident of each
     * kind go out at once.
     */
    private var dernierIncidentAucunVisage: Long = 0L
    private var dernierIncidentPlusieursVisages: Long = 0L
    private var dernierIncidentSortieApplication: Long = 0L

    /**
     * Set when onStop sees the exam left mid-way and read back by onStart.
     */
    private var passageArrierePlanEnCours: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_questionnaire_concours)
        // The back button only shows a toast, so the screen cannot be closed that way during the
        // exam.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Toast.makeText(
                        this@QuestionnaireConcoursActivity,
                        "Impossible de quitter pendant le concours.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )

        initialiserVues()

        // Choosing an option sends it at once; there is no separate confirm step for choice
        // questions.
        radioChoix.setOnCheckedChangeListener { _, checkedId ->
            if (affichageQuestionEnCours || transitionEnCours) return@setOnCheckedChangeListener
            // clearCheck reports -1 through this listener, which must not count as an answer.
            if (checkedId == -1) return@setOnCheckedChangeListener

            enregistrerEtPasser(indexQuestion)
        }

        api = RetrofitClient.create(this)
        cameraExecutor = Executors.newSingleThreadExecutor()

        idConcours = intent.getStringExtra("ID_CONCOURS").orEmpty()
        idParticipation = intent.getLongExtra("ID_PARTICIPATION", 0L)
        matiere = intent.getStringExtra("MATIERE") ?: "Concours"

        txtMatiere.text = matiere

        // finish() is followed by return so that neither the camera nor the question load starts
        // with bad extras.
        if (idConcours.isBlank() || idParticipation <= 0L) {
            Toast.makeText(this, "Informations du concours invalides.", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        verifierPermissionCamera()
        chargerQuestions()
    }

    private fun initialiserVues() {
        txtMatiere = findViewById(R.id.txtMatiere)
        txtProgression = findViewById(R.id.txtProgression)
        txtTemps = findViewById(R.id.txtTemps)
        txtNumeroQuestion = findViewById(R.id.txtNumeroQuestion)
        txtQuestion = findViewById(R.id.txtQuestion)
        txtMessage = findViewById(R.id.txtMessage)
        txtSurveillance = findViewById(R.id.txtSurveillance)
        txtEtatVisage = findViewById(R.id.txtEtatVisage)
        progressQuestions = findViewById(R.id.progressQuestions)

        radioChoix = findViewById(R.id.radioChoix)
        radioA = findViewById(R.id.radioA)
        radioB = findViewById(R.id.radioB)
        radioC = findViewById(R.id.radioC)
        radioD = findViewById(R.id.radioD)
        radioE = findViewById(R.id.radioE)
        radioF = findViewById(R.id.radioF)

        zoneReponseTexte = findViewById(R.id.zoneReponseTexte)
        editReponseTexte = findViewById(R.id.editReponseTexte)
        btnValiderReponseTexte = findViewById(R.id.btnValiderReponseTexte)

        // Text answers are sent only from this button or when the timer ends; an empty field is
        // sent as an empty answer.
        btnValiderReponseTexte.setOnClickListener {
            if (transitionEnCours) return@setOnClickListener
            if (indexQuestion !in questions.indices) return@setOnClickListener

            enregistrerEtPasser(indexQuestion)
        }

        cameraSurveillance = findViewById(R.id.cameraSurveillance)
    }

    private fun chargerQuestions() {
        txtMessage.text = "Chargement des questions..."
        // Drops any retry handler left by an earlier failure, so a tap while loading cannot start
        // a second request.
        txtMessage.setOnClickListener(null)

        lifecycleScope.launch {
            try {
                val response = api.getQuestionsConcours(idConcours)

                if (!response.ok) {
                    proposerReessai(response.message ?: "Impossible de charger les questions.", ::chargerQuestions)
                    return@launch
                }

                // With an empty list, no question is shown and the participation is not finalised;
                // the screen stays on this message with no retry.
                if (response.questions.isEmpty()) {
                    txtMessage.text = "Aucune question disponible pour ce concours."
                    return@launch
                }

                // Sorting by numeroQuestion makes the order independent of the order the server
                // returns.
                questions = response.questions.sortedBy { it.numeroQuestion }
                indexQuestion = 0

                afficherQuestion()

            } catch (e: Exception) {
                // Cancellation is rethrown so that a scope cancelled on destroy is not reported as
                // a load error.
                if (e is CancellationException) throw e
                Log.e(TAG, "Erreur chargement questions", e)

                val erreur = e.message ?: "Erreur inconnue"
                proposerReessai("Erreur chargement questions : $erreur", ::chargerQuestions)

                Toast.makeText(
                    this@QuestionnaireConcoursActivity,
                    erreur,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun afficherQuestion() {
        // Reached after the last answer is accepted, because enregistrerEtPasser increments the
        // index before calling here.
        if (indexQuestion >= questions.size) {
            terminerConcours()
            return
        }

        // Clearing the flag here is what lets the new question take answers; the flag pair around
        // clearCheck keeps the listener quiet.
        transitionEnCours = false
        affichageQuestionEnCours = true
        radioChoix.clearCheck()
        affichageQuestionEnCours = false

        val question = questions[indexQuestion]
        configurerTypeReponse(question)

        txtProgression.text = "Question ${indexQuestion + 1} / ${questions.size}"
        txtNumeroQuestion.text = "QUESTION ${question.numeroQuestion}"
        txtQuestion.text = question.texteQuestion
        txtMessage.text = "Choisis une réponse avant la fin du temps."

        progressQuestions.max = 100
        // Counts questions already answered, so the first question shows 0; e.g. index 2 of 5
        // gives 2 / 5 × 100 = 40.
        progressQuestions.progress = ((indexQuestion.toFloat() / questions.size.toFloat()) * 100).toInt()

        if (!estQuestionTexte(question)) {
            afficherChoix(question.choix)
        }

        // The start time is taken just before the timer starts, so elapsed time and the countdown
        // agree.
        debutQuestionMs = System.currentTimeMillis()
        demarrerTimer(question.dureeSecondes, indexQuestion)
    }

    private fun estQuestionTexte(question: QuestionConcours): Boolean {
        // Trimming and upper-casing make " texte " match too; any other type, including an empty
        // one, is treated as a choice question.
        val type = question.typeReponse.trim().uppercase()

        return type == "COMPLETER" ||
                type == "TEXTE" ||
                type == "REPONSE_TEXTE" ||
                type == "SAISIE"
    }

    private fun configurerTypeReponse(question: QuestionConcours) {
        affichageQuestionEnCours = true

        // The radio group is cleared and hidden, and the text field and button are turned on.
        if (estQuestionTexte(question)) {
            radioChoix.clearCheck()
            radioChoix.visibility = View.GONE

            zoneReponseTexte.visibility = View.VISIBLE
            editReponseTexte.setText("")
            editReponseTexte.isEnabled = true
            btnValiderReponseTexte.isEnabled = true

            txtMessage.text = "Écris ta réponse avant la fin du temps."

        } else {
            zoneReponseTexte.visibility = View.GONE
            // The text field is emptied in both branches, so no text carries over from one
            // question to the next.
            editReponseTexte.setText("")
            editReponseTexte.isEnabled = false
            btnValiderReponseTexte.isEnabled = false

            radioChoix.visibility = View.VISIBLE
        }

        affichageQuestionEnCours = false
    }

    /**
     * Resets all six buttons, then fills one per choice in order; a seventh choice and beyond is
     * not shown, and unused buttons stay hidden.
     */
    private fun afficherChoix(choix: List<ChoixQuestion>) {
        val boutons = listOf(radioA, radioB, radioC, radioD, radioE, radioF)

        affichageQuestionEnCours = true

        boutons.forEach { bouton ->
            bouton.visibility = View.GONE
            bouton.text = ""
            bouton.tag = null
            bouton.isChecked = false
            bouton.isEnabled = true
        }

        affichageQuestionEnCours = false

        choix.take(6).forEachIndexed { index, choixQuestion ->
            val bouton = boutons[index]

            bouton.visibility = View.VISIBLE
            bouton.text = "${choixQuestion.code}. ${choixQuestion.texte}"
            // The tag holds the whole choice, which obtenirChoixSelectionne reads back to get its
            // code and text.
            bouton.tag = choixQuestion
        }
    }

    private fun demarrerTimer(dureeSecondes: Int, indexQuestionTimer: Int) {
        countDownTimer?.cancel()
        countDownTimer = null

        // Zero or negative durations become one second; a reopened question whose time is already
        // used up is therefore sent again about a second later.
        val duree = dureeSecondes.coerceAtLeast(1)
        txtTemps.text = formaterTemps(duree)

        countDownTimer = object : CountDownTimer(duree * 1000L, 1000L) {

            override fun onTick(millisUntilFinished: Long) {
                // A tick from a timer started for another question, or arriving during a send or
                // after the end, changes nothing on screen.
                if (indexQuestionTimer != indexQuestion || transitionEnCours || concoursTermine) {
                    return
                }

                // Rounds up so the display reaches 00:00 only at the end; e.g. 4001 ms left gives
                // (4001 + 999) / 1000 = 5 → "00:05".
                val secondesRestantes = (millisUntilFinished + 999L) / 1000L
                txtTemps.text = formaterTemps(secondesRestantes.toInt())
            }

            override fun onFinish() {
                if (indexQuestionTimer != indexQuestion || transitionEnCours || concoursTermine) {
                    return
                }

                txtTemps.text = "00:00"
                // Passing the timer's own index lets enregistrerEtPasser refuse it if the screen
                // has already moved on.
                enregistrerEtPasser(indexQuestionTimer)
            }
        }.start()
    }

    /**
     * Minutes are not capped at 59: 125 gives "02:05" and 3600 gives "60:00".
     */
    internal fun formaterTemps(totalSecondes: Int): String {
        val minutes = totalSecondes / 60
        val secondes = totalSecondes % 60

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secondes)
    }

    private fun obtenirChoixSelectionne(): ChoixQuestion? {
        // -1 means nothing is checked; a checked button whose tag is not a ChoixQuestion also
        // gives null.
        val idSelectionne = radioChoix.checkedRadioButtonId

        if (idSelectionne == -1) {
            return null
        }

        val bouton = findViewById<RadioButton>(idSelectionne)
        return bouton.tag as? ChoixQuestion
    }

    /** Shows the failure, and a tap on the message runs the failed step again. */
    private fun proposerReessai(message: String, reessai: () -> Unit) {
        txtMessage.text = "$message\nTouchez ce message pour réessayer."
        txtMessage.setOnClickListener { reessai() }
    }

    private fun desactiverChoix() {
        // All six buttons are disabled, hidden ones included; reactiverChoixVisibles turns back on
        // only the visible ones.
        listOf(radioA, radioB, radioC, radioD, radioE, radioF).forEach {
            it.isEnabled = false
        }
    }

    private fun reactiverChoixVisibles() {
        listOf(radioA, radioB, radioC, radioD, radioE, radioF).forEach {
            if (it.visibility == View.VISIBLE) {
                it.isEnabled = true
            }
        }
    }

    /**
     * After a refused or failed send: the question takes answers again, its visible inputs are
     * enabled and the timer goes on with the time that is left.
     */
    private fun rouvrirQuestion(question: QuestionConcours) {
        transitionEnCours = false
        reactiverChoixVisibles()
        // Time left is the full duration minus whole elapsed seconds; e.g. 30 s with 12 700 ms
        // gone gives 30 − 12 = 18 s.
        demarrerTimer(question.dureeSecondes - ((System.currentTimeMillis() - debutQuestionMs) / 1000L).toInt(), indexQuestion)

        if (indexQuestion in questions.indices && estQuestionTexte(questions[indexQuestion])) {
            editReponseTexte.isEnabled = true
            btnValiderReponseTexte.isEnabled = true
        }
    }

    internal fun enregistrerEtPasser(indexQuestionAttendue: Int) {
        // The guards drop stale callers, a second send while one is in flight, sends after the
        // end, and an index outside the list.
        if (indexQuestionAttendue != indexQuestion) return
        if (transitionEnCours) return
        if (concoursTermine) return
        if (indexQuestion !in questions.indices) return

        // Set before the request starts, so a radio change or timer end arriving meanwhile is
        // ignored.
        transitionEnCours = true

        // The timer stops while the answer is sent; rouvrirQuestion starts a new one if the send
        // fails.
        countDownTimer?.cancel()
        countDownTimer = null

        desactiverChoix()
        editReponseTexte.isEnabled = false
        btnValiderReponseTexte.isEnabled = false

        val question = questions[indexQuestion]
        val texteQuestion = estQuestionTexte(question)

        val choixSelectionne = if (texteQuestion) {
            null
        } else {
            obtenirChoixSelectionne()
        }

        // The full milliseconds are sent along with whole seconds, truncated: 12 700 ms gives 12.
        val tempsMs = System.currentTimeMillis() - debutQuestionMs
        val tempsSeconde = (tempsMs / 1000L).toInt()

        // A choice question with nothing selected, such as when time ran out, is sent with an
        // empty code and empty text.
        val codeChoix = if (texteQuestion) {
            ""
        } else {
            choixSelectionne?.code.orEmpty()
        }

        val texteReponse = if (texteQuestion) {
            editReponseTexte.text?.toString()?.trim().orEmpty()
        } else {
            choixSelectionne?.texte.orEmpty()
        }

        txtMessage.text = "Enregistrement de la réponse..."

        lifecycleScope.launch {
            try {
                Log.d(
                    TAG,
                    "ENVOI REPONSE -> participation=$idParticipation | concours=$idConcours | question=${question.idQuestion} | choix=$codeChoix | texte=$texteReponse"
                )

                val response = api.enregistrerReponseConcours(
                    idParticipation = idParticipation,
                    idConcours = idConcours,
                    idQuestion = question.idQuestion,
                    reponseTexte = texteReponse,
                    tempsReponseMs = tempsMs,
                    tempsEcoule = tempsSeconde,
                    choix = codeChoix
                )

                Log.d(TAG, "REPONSE SERVEUR -> $response")

                // On refusal the same question stays on screen and its visible inputs are enabled
                // again, so the answer can be resent before the rest of its time runs out.
                if (!response.ok) {
                    rouvrirQuestion(question)

                    val message = response.message ?: "Réponse refusée par le serveur."
                    txtMessage.text = message

                    Toast.makeText(
                        this@QuestionnaireConcoursActivity,
                        message,
                        Toast.LENGTH_LONG
                    ).show()

                    return@launch
                }

                // If the index moved while the request was in flight, the flag is cleared and
                // nothing advances.
                if (indexQuestionAttendue != indexQuestion) {
                    transitionEnCours = false
                    return@launch
                }

                indexQuestion++
                afficherQuestion()

            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Erreur enregistrement réponse", e)

                // A thrown error reopens the question just as a refusal does, so the answer can be
                // sent again.
                rouvrirQuestion(question)

                val erreur = e.message ?: "Erreur inconnue"
                txtMessage.text = "Erreur enregistrement : $erreur"

                Toast.makeText(
                    this@QuestionnaireConcoursActivity,
                    "Erreur : $erreur",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun terminerConcours() {
        // Once the server has accepted finalisation, later calls return at once.
        if (concoursTermine) return

        countDownTimer?.cancel()
        // Drops the retry handler so an earlier failure's tap cannot run while finalisation is in
        // progress.
        txtMessage.setOnClickListener(null)

        // Kept true while finalising so that no answer can be sent; a refusal or error clears it
        // again.
        transitionEnCours = true
        progressQuestions.progress = 100
        txtTemps.text = "00:00"
        txtMessage.text = "Finalisation du concours..."

        lifecycleScope.launch {
            try {
                val response = api.terminerParticipation(idParticipation)

                // On refusal concoursTermine stays false, so tapping the message calls this method
                // again.
                if (!response.ok) {
                    transitionEnCours = false

                    val message = response.message ?: "Impossible de finaliser le concours."
                    proposerReessai(message, ::terminerConcours)

                    Toast.makeText(
                        this@QuestionnaireConcoursActivity,
                        message,
                        Toast.LENGTH_LONG
                    ).show()

                    return@launch
                }

                concoursTermine = true
                Log.d(TAG, "Concours terminé : $response")

                Toast.makeText(
                    this@QuestionnaireConcoursActivity,
                    "Concours terminé.",
                    Toast.LENGTH_LONG
                ).show()

                // The screen closes only after the server accepts, and concoursTermine is set
                // first, so onStop does not report leaving.
                finish()

            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Erreur fin concours", e)

                transitionEnCours = false

                val erreur = e.message ?: "Erreur inconnue"
                proposerReessai("Erreur finalisation : $erreur", ::terminerConcours)

                Toast.makeText(
                    this@QuestionnaireConcoursActivity,
                    "Erreur finalisation : $erreur",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Sends the incident without waiting for a result; a refusal or a thrown error is only logged
     * and does not affect the exam.
     */
    private fun enregistrerIncidentSurveillance(typeIncident: String, valeur: String) {
        if (idParticipation <= 0L || concoursTermine) return

        lifecycleScope.launch {
            try {
                val response = api.enregistrerIncident(
                    idParticipation = idParticipation,
                    typeIncident = typeIncident,
                    valeur = valeur
                )

                if (response.ok) {
                    Log.d(TAG, "Incident enregistré : $typeIncident - ID=${response.idIncident}")
                } else {
                    Log.w(TAG, "Incident refusé : ${response.message}")
                }

            } catch (e: Exception) {
                Log.e(TAG, "Erreur enregistrement incident : $typeIncident", e)
            }
        }
    }

    /**
     * Called on the UI thread with the face count of one frame; one face updates the labels and
     * leaves both incident timestamps as they are.
     */
    private fun traiterNombreVisages(nombreVisages: Int) {
        if (concoursTermine) return

        val maintenant = System.currentTimeMillis()

        when {
            nombreVisages == 0 -> {
                txtSurveillance.text = "● Aucun visage"
                txtEtatVisage.text = "Aucun visage détecté"

                // Throttled per kind; with frames every 100 ms and no face the whole time, one
                // incident goes out every ten seconds, not one per frame.
                if ((maintenant - dernierIncidentAucunVisage) >= DELAI_INCIDENT_MS) {
                    dernierIncidentAucunVisage = maintenant

                    enregistrerIncidentSurveillance(
                        typeIncident = "AUCUN_VISAGE",
                        valeur = "Aucun visage détecté"
                    )
                }
            }

            nombreVisages == 1 -> {
                txtSurveillance.text = "● Surveillance active"
                txtEtatVisage.text = "Caméra active • 1 visage"
            }

            else -> {
                txtSurveillance.text = "● Plusieurs visages"
                txtEtatVisage.text = "$nombreVisages visages détectés"

                // Uses its own timestamp, so this kind and the no-face kind can each be sent
                // within the same ten seconds.
                if ((maintenant - dernierIncidentPlusieursVisages) >= DELAI_INCIDENT_MS) {
                    dernierIncidentPlusieursVisages = maintenant

                    enregistrerIncidentSurveillance(
                        typeIncident = "PLUSIEURS_VISAGES",
                        valeur = "$nombreVisages visages détectés"
                    )
                }
            }
        }
    }

    private fun enregistrerSortieApplication() {
        if (concoursTermine || idParticipation <= 0L) return

        val maintenant = System.currentTimeMillis()

        // Leaving again within ten seconds of the last report is not sent again.
        if ((maintenant - dernierIncidentSortieApplication) < DELAI_INCIDENT_MS) {
            return
        }

        dernierIncidentSortieApplication = maintenant

        enregistrerIncidentSurveillance(
            typeIncident = "SORTIE_APPLICATION",
            valeur = "L'élève a quitté ou mis l'application en arrière-plan pendant le concours"
        )

        Log.w(TAG, "Sortie de l'application détectée")
    }

    override fun onStop() {
        super.onStop()

        // Finishing and configuration changes such as rotation are left out, so this catches going
        // home or switching apps mid-exam.
        if (!isFinishing && !isChangingConfigurations && !concoursTermine && idParticipation > 0L) {
            passageArrierePlanEnCours = true
            enregistrerSortieApplication()
        }
    }

    override fun onStart() {
        super.onStart()

        if (passageArrierePlanEnCours && !concoursTermine) {
            passageArrierePlanEnCours = false
            Log.d(TAG, "Retour dans l'application pendant le concours")

            // Guards the case where onStart runs before initialiserVues has set the view.
            if (::txtEtatVisage.isInitialized) {
                txtEtatVisage.text = "Surveillance reprise • Analyse du visage..."
            }
        }
    }

    /**
     * The camera starts now if allowed; otherwise it starts from onRequestPermissionsResult once
     * the user grants it.
     */
    private fun verifierPermissionCamera() {
        val permission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        )

        if (permission == PackageManager.PERMISSION_GRANTED) {
            demarrerCameraSurveillance()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A refusal or empty result only changes the labels; the questions go on without the
        // camera.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                demarrerCameraSurveillance()
            } else {
                txtSurveillance.text = "Caméra non autorisée"
                txtEtatVisage.text = "Surveillance indisponible"
            }
        }
    }

    private fun demarrerCameraSurveillance() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor, so the label writes inside it are on the UI
        // thread.
        cameraProviderFuture.addListener(
            {
                try {
                    val cameraProvider = cameraProviderFuture.get()

                    val preview = Preview.Builder().build().apply {
                        setSurfaceProvider(cameraSurveillance.surfaceProvider)
                    }

                    // Only the newest frame is kept while the analyzer is busy, so frames do not
                    // pile up behind slow detection.
                    val imageAnalysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()

                    imageAnalysis.setAnalyzer(cameraExecutor) { imageProxy ->
                        if (!analyseEnCours.compareAndSet(false, true)) {
                            imageProxy.close()
                            return@setAnalyzer
                        }

                        val mediaImage = imageProxy.image

                        if (mediaImage == null) {
                            analyseEnCours.set(false)
                            imageProxy.close()
                            return@setAnalyzer
                        }

                        val image = InputImage.fromMediaImage(
                            mediaImage,
                            imageProxy.imageInfo.rotationDegrees
                        )

                        // Detection is asynchronous; the frame is closed and the busy flag cleared
                        // in the complete listener, which runs after success or failure.
                        faceDetector.process(image)
                            .addOnSuccessListener { faces ->
                                runOnUiThread {
                                    traiterNombreVisages(faces.size)
                                }
                            }
                            .addOnFailureListener { e ->
                                Log.e(TAG, "Erreur analyse visage", e)
                            }
                            .addOnCompleteListener {
                                analyseEnCours.set(false)
                                imageProxy.close()
                            }
                    }

                    val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

                    // Any earlier bindings are removed first so that a second call does not bind
                    // the camera twice.
                    cameraProvider.unbindAll()
                    // Bound to this activity's lifecycle, so CameraX stops and restarts the camera
                    // with the screen.
                    cameraProvider.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        imageAnalysis
                    )

                    txtSurveillance.text = "● Surveillance active"
                    txtEtatVisage.text = "Caméra active • Analyse du visage..."

                } catch (e: Exception) {
                    Log.e(TAG, "Erreur démarrage caméra", e)
                    txtSurveillance.text = "Caméra indisponible"
                    txtEtatVisage.text = "Erreur de surveillance"
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    override fun onDestroy() {
        // Stops the timer so no callback reaches enregistrerEtPasser after the screen is gone.
        countDownTimer?.cancel()

        try {
            faceDetector.close()
        } catch (e: Exception) {
            // Ignoré volontairement
        }

        if (::cameraExecutor.isInitialized) {
            // Shut down only if onCreate got as far as creating it; onCreate returns early on bad
            // extras.
            cameraExecutor.shutdown()
        }

        super.onDestroy()
    }

    companion object {
        private const val TAG = "QUESTIONNAIRE_CONCOURS"

        /**
         * Request code that onRequestPermissionsResult matches to recognise the camera permission
         * answer.
         */
        private const val CAMERA_PERMISSION_REQUEST = 4001

        /**
         * Minimum gap between two reports of the same incident kind: ten seconds.
         */
        private const val DELAI_INCIDENT_MS = 10_000L
    }
}
