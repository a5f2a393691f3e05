/*
 * Runs an on-device face check before a contest starts. It downloads the student's enrolment
 * photo, crops its largest face with ML Kit as the reference, lets the student take a front-camera
 * photo, crops that face too and scores the pair with comparerVisages. A score of 0.80 or more
 * sends the contest id, account id and percentage to the server and, if a positive participation
 * id comes back, opens QuestionnaireConcoursActivity; lower scores only show a verdict and allow a
 * retry. The flag verificationEnCours and the field photoFile are the shared state that decide
 * which buttons respond. Camera setup waits for the CAMERA permission, and verification needs both
 * the reference face and a saved capture.
 */
package com.fenrolio.phone

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.io.File
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class VerificationIdentiteActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared log tag, so every step of loading, cropping, scoring and starting can be filtered
         * together in logcat.
         */
        private const val TAG = "GENIE_FACE_PHONE"
    }

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult reacts only to results
     * carrying this same value.
     */
    private val CAMERA_PERMISSION_REQUEST = 3001

    /**
     * This view and several fields below are declared without private, so code outside the
     * activity can reach them; the lateinit views are assigned in initialiserVues, which onCreate
     * calls right after setContentView and before any other use.
     */
    lateinit var cameraPreview: PreviewView
    lateinit var imgVisage: ImageView
    private lateinit var imgPhotoReference: ImageView

    private lateinit var txtConcours: TextView
    lateinit var txtMessage: TextView
    private lateinit var txtScore: TextView

    private lateinit var progressVerification: ProgressBar
    lateinit var btnPrendrePhoto: Button
    lateinit var btnVerifier: Button

    private lateinit var api: ApiService
    private lateinit var sessionManager: SessionManager
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Null until demarrerCamera's provider listener builds it; prendrePhoto reads null as "camera
     * not ready" and shows a toast instead of capturing.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Recreated on every demarrerCamera call; the previous instance is closed first, and onDestroy
     * closes the last one.
     */
    private var faceMonitor: FaceMonitor? = null

    /**
     * Non-null from the moment a capture is saved until recommencerPhoto clears it. While it is
     * set, the take-photo button retakes, and afficherChargement and afficherErreur enable the
     * verify button. The file lives in cacheDir and is deleted on retake, before a new capture and
     * in onDestroy.
     */
    var photoFile: File? = null
    lateinit var faceEmbeddingManager: FaceEmbeddingManager

    // Visage extrait une seule fois depuis la photo officielle d'inscription.
    var visageReferenceBitmap: Bitmap? = null

    /**
     * Re-entry guard for capture and verification: set in verifierIdentite, cleared by
     * afficherErreur, by the doubtful and rejected branches, and by demarrerConcours once the
     * server answers.
     */
    var verificationEnCours = false
    var nombreVisages = 0

    private var idConcours = ""
    private var matiere = ""

    // Seuils de décision
    private val SEUIL_CONFIRME = 0.80f
    /**
     * Together with the 0.80 threshold this splits scores into three bands: 0.85 confirms and
     * starts the contest, 0.75 is doubtful and asks for a retake, and 0.70 is not confirmed. A
     * score of exactly 0.72 or 0.80 falls into the higher band because both checks use >=.
     */
    private val SEUIL_DOUTEUX = 0.72f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_verification_identite)

        initialiserVues()

        api = RetrofitClient.create(this)
        sessionManager = SessionManager(this)
        // The single-thread executor runs the frame analyzer set up in demarrerCamera, one frame
        // at a time, and is shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Missing extras become empty strings. A blank subject falls back to the label "Concours",
        // but a blank contest id ends the activity, because demarrerConcours needs it to start a
        // participation.
        idConcours = intent.getStringExtra("ID_CONCOURS")?.trim().orEmpty()
        matiere = intent.getStringExtra("MATIERE")?.trim().orEmpty()

        if (matiere.isBlank()) {
            matiere = "Concours"
        }

        txtConcours.text = matiere

        if (idConcours.isBlank()) {
            Toast.makeText(
                this,
                "Identifiant du concours introuvable.",
                Toast.LENGTH_LONG
            ).show()

            finish()
            return
        }

        // If the model cannot load, the error is shown and onCreate returns before the click
        // listeners, the reference download and the camera start are set up, so the screen stays
        // on the error message.
        try {
            faceEmbeddingManager = FaceEmbeddingManager(this)

            Log.d(TAG, "MobileFaceNet initialisé")
            Log.d(TAG, faceEmbeddingManager.getInputDescription())
        } catch (e: Exception) {
            Log.e(TAG, "Erreur MobileFaceNet", e)

            afficherErreur(
                message = "Impossible de charger le modèle facial : ${
                    e.message ?: "Erreur inconnue"
                }"
            )

            return
        }

        // Only capture is possible at first; verification is enabled once a photo has been saved.
        btnPrendrePhoto.isEnabled = true
        btnPrendrePhoto.isClickable = true

        btnVerifier.isEnabled = false

        txtScore.text = ""

        // The same button takes the first photo and, once photoFile is set and its label reads
        // REPRENDRE, discards that photo and returns to the live preview; clicks during a
        // verification are ignored.
        btnPrendrePhoto.setOnClickListener {
            if (verificationEnCours) {
                return@setOnClickListener
            }

            if (photoFile != null) {
                recommencerPhoto()
            } else {
                prendrePhoto()
            }
        }

        btnVerifier.setOnClickListener {
            if (!verificationEnCours) {
                verifierIdentite()
            }
        }

        // The reference download and the permission check run side by side. The student can
        // capture before the reference face is ready, but verifierIdentite refuses to compare
        // until visageReferenceBitmap is set.
        chargerPhotoReference()
        verifierPermissionCamera()
    }

    private fun initialiserVues() {
        cameraPreview = findViewById(R.id.cameraPreview)
        imgVisage = findViewById(R.id.imgVisage)
        imgPhotoReference = findViewById(R.id.imgPhotoReference)

        txtConcours = findViewById(R.id.txtConcours)
        txtMessage = findViewById(R.id.txtMessage)
        txtScore = findViewById(R.id.txtScore)

        progressVerification = findViewById(R.id.progressVerification)

        btnPrendrePhoto = findViewById(R.id.btnPrendrePhoto)
        btnVerifier = findViewById(R.id.btnVerifier)
    }

    /*
     * Charge la photo officielle de l'élève et l'affiche.
     *
     * Son visage est extrait immédiatement pour servir de référence.
     */
    private fun chargerPhotoReference() {
        // The student id comes from the session; without it no photo can be requested and the
        // method stops with an error.
        val idCompte = sessionManager.getStudentId()
            ?.trim()
            .orEmpty()

        Log.d(TAG, "ID COMPTE = $idCompte")

        if (idCompte.isBlank()) {
            afficherErreur("Identifiant élève introuvable")
            return
        }

        // The reference is cleared before the download, so a failed or pending load never leaves
        // an older face usable for comparison.
        visageReferenceBitmap = null

        imgPhotoReference.setImageDrawable(null)

        txtMessage.text = "Chargement de la photo d'inscription..."
        txtScore.text = ""

        // The coroutine is tied to the activity lifecycle. Each failing step calls afficherErreur
        // and returns, leaving visageReferenceBitmap null so verification stays blocked.
        lifecycleScope.launch {
            try {
                val response = api.getStudentFace(idCompte)

                Log.d(TAG, "GET STUDENT FACE OK = ${response.ok}")
                Log.d(TAG, "PHOTO URL = ${response.photoUrl}")

                if (!response.ok) {
                    afficherErreur(
                        message = response.message
                            ?: "Photo d'inscription introuvable"
                    )

                    return@launch
                }

                val photoUrl = response.photoUrl
                    ?.trim()
                    .orEmpty()

                if (photoUrl.isBlank()) {
                    afficherErreur("Adresse de la photo d'inscription vide")
                    return@launch
                }

                txtMessage.text = "Chargement de la photo d'inscription..."

                // submit().get() blocks until Glide has decoded the image, which is why it runs on
                // Dispatchers.IO instead of the main thread; a failed load throws and lands in the
                // catch below.
                val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                    Glide.with(this@VerificationIdentiteActivity)
                        .asBitmap()
                        .load(photoUrl)
                        .submit()
                        .get()
                }

                if (bitmap == null) {
                    afficherErreur("Impossible de charger la photo d'inscription")
                    return@launch
                }

                imgPhotoReference.visibility = View.VISIBLE
                imgPhotoReference.setImageBitmap(bitmap)

                Log.d(
                    TAG,
                    "PHOTO INSCRIPTION GLIDE = ${bitmap.width} x ${bitmap.height}"
                )

                txtMessage.text =
                    "Photo d'inscription chargée - analyse du visage..."

                // extraireVisage suspends until ML Kit answers. The face crop, not the full photo,
                // becomes the reference, so both sides of the comparison go through the same
                // cropping.
                val visage = extraireVisage(bitmap)

                if (visage == null) {
                    afficherErreur(
                        "Aucun visage détecté dans la photo d'inscription"
                    )

                    return@launch
                }

                visageReferenceBitmap = visage

                Log.d(
                    TAG,
                    "VISAGE REFERENCE PRET = ${visage.width} x ${visage.height}"
                )

                txtMessage.text = "Référence faciale prête"

                txtMessage.setTextColor(
                    ContextCompat.getColor(
                        this@VerificationIdentiteActivity,
                        android.R.color.holo_green_dark
                    )
                )

            } catch (e: Exception) {
                // Cancellation, for example when the activity is destroyed mid-download, is
                // rethrown so it ends the coroutine instead of being shown as a load error.
                if (e is CancellationException) throw e
                Log.e(TAG, "Erreur chargement photo référence", e)

                visageReferenceBitmap = null

                afficherErreur(
                    message = "Erreur chargement photo : ${
                        e.message ?: "Erreur inconnue"
                    }"
                )
            }
        }
    }

    /*
     * ML Kit recherche le plus grand visage.
     * La zone extraite reçoit ensuite une marge autour du visage.
     */
    private suspend fun extraireVisage(photo: Bitmap): Bitmap? {
        // Bridges the ML Kit Task callbacks into a suspend call. Each exit path (empty result,
        // cropped face or failure) closes the detector and resumes the continuation once, with
        // null meaning no usable face.
        return suspendCancellableCoroutine { continuation ->
            Log.d(
                TAG,
                "DEBUT EXTRACTION : ${photo.width} x ${photo.height}"
            )

            // Accurate mode favours detection quality over speed on a single still photo. The
            // minimum face size of 0.05 is relative to the image, so small faces in a wide shot
            // are still reported.
            val options = FaceDetectorOptions.Builder()
                .setPerformanceMode(
                    FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE
                )
                .setMinFaceSize(0.05f)
                .build()

            val detector = FaceDetection.getClient(options)

            // Rotation 0 tells ML Kit the bitmap is already upright; a sideways bitmap is analysed
            // as it is.
            val image =
                InputImage.fromBitmap(photo, 0)

            detector.process(image)
                .addOnSuccessListener { visages ->
                    Log.d(
                        TAG,
                        "VISAGES DETECTES = ${visages.size}"
                    )

                    if (visages.isEmpty()) {
                        detector.close()
                        continuation.resume(null)
                        return@addOnSuccessListener
                    }

                    // With several people in the frame, the face with the largest bounding-box
                    // area is taken as the subject.
                    val visage =
                        visages.maxByOrNull { face ->
                            face.boundingBox.width() *
                                    face.boundingBox.height()
                        } ?: run {
                            detector.close()
                            continuation.resume(null)
                            return@addOnSuccessListener
                        }

                    val bounds =
                        visage.boundingBox

                    Log.d(
                        TAG,
                        "BBOX ORIGINALE = " +
                                "left=${bounds.left}, " +
                                "top=${bounds.top}, " +
                                "right=${bounds.right}, " +
                                "bottom=${bounds.bottom}"
                    )

                    // The box is widened by 8 percent of its size on each side. Example: a box
                    // with left=100, top=120, right=300, bottom=380 in a 400 x 500 photo gives
                    // paddingW 16 and paddingH 20 (260 x 0.08 = 20.8, truncated). That yields left
                    // 84, top 100, right 316, bottom 400 and a 232 x 300 crop.
                    val paddingW =
                        (bounds.width() * 0.08f).toInt()

                    val paddingH =
                        (bounds.height() * 0.08f).toInt()

                    // The clamps keep the crop inside the photo and at least 20 pixels on each
                    // side. Left and top stay at least 20 below the photo's width and height, and
                    // right and bottom at least 20 past left and top, so a box touching or
                    // crossing an edge is cut at that edge.
                    val left =
                        (bounds.left - paddingW)
                            .coerceIn(0, photo.width - 20)

                    val top =
                        (bounds.top - paddingH)
                            .coerceIn(0, photo.height - 20)

                    val right =
                        (bounds.right + paddingW)
                            .coerceIn(left + 20, photo.width)

                    val bottom =
                        (bounds.bottom + paddingH)
                            .coerceIn(top + 20, photo.height)

                    val cropWidth =
                        (right - left)
                            .coerceAtMost(photo.width - left)

                    val cropHeight =
                        (bottom - top)
                            .coerceAtMost(photo.height - top)

                    Log.d(
                        TAG,
                        "CROP = " +
                                "left=$left, " +
                                "top=$top, " +
                                "width=$cropWidth, " +
                                "height=$cropHeight"
                    )

                    val extrait =
                        Bitmap.createBitmap(
                            photo,
                            left,
                            top,
                            cropWidth,
                            cropHeight
                        )

                    Log.d(
                        TAG,
                        "VISAGE EXTRAIT : " +
                                "${extrait.width} x ${extrait.height}"
                    )

                    // A new detector client is created for each extraction, so it is closed here
                    // once its result has been used.
                    detector.close()

                    continuation.resume(extrait)
                }
                .addOnFailureListener { erreur ->
                    Log.e(TAG, "Erreur ML Kit", erreur)

                    // A detection failure is reported like an empty result, so callers only
                    // distinguish "face found" from "no face".
                    detector.close()

                    continuation.resume(null)
                }
        }
    }

    private fun verifierPermissionCamera() {
        // A granted permission starts the camera at once; otherwise the system dialog is shown and
        // demarrerCamera waits for onRequestPermissionsResult.
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            demarrerCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        // An empty grantResults, as delivered when the request is interrupted, counts as a refusal
        // along with an explicit denial; results for other request codes are ignored.
        if (
            requestCode == CAMERA_PERMISSION_REQUEST &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            demarrerCamera()
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            afficherErreur("Permission caméra refusée")
        }
    }

    private fun demarrerCamera() {
        // getInstance returns a future. The listener runs on the main executor once the provider
        // is available, so it can update views directly.
        val providerFuture =
            ProcessCameraProvider.getInstance(this)

        providerFuture.addListener(
            {
                try {
                    val provider =
                        providerFuture.get()

                    val preview =
                        Preview.Builder()
                            .build()
                            .also {
                                it.setSurfaceProvider(
                                    cameraPreview.surfaceProvider
                                )
                            }

                    imageCapture =
                        ImageCapture.Builder()
                            .setCaptureMode(
                                ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY
                            )
                            .build()

                    // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy,
                    // so analysis works on the newest frame instead of a growing queue.
                    val analyserVisage =
                        ImageAnalysis.Builder()
                            .setBackpressureStrategy(
                                ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
                            )
                            .build()

                    // Closing the previous monitor before replacing it keeps a single analyzer
                    // instance alive when the camera is started more than once.
                    faceMonitor?.close()

                    faceMonitor =
                        FaceMonitor(FaceStatusListener(this))

                    analyserVisage.setAnalyzer(
                        cameraExecutor,
                        faceMonitor!!
                    )

                    val cameraSelector =
                        CameraSelector.DEFAULT_FRONT_CAMERA

                    // Unbinding first lets this method run again without binding the same use
                    // cases twice. bindToLifecycle then starts and stops the front camera with the
                    // activity, sharing it between preview, capture and analysis.
                    provider.unbindAll()

                    provider.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        imageCapture,
                        analyserVisage
                    )

                    // Any earlier still image is hidden, so the student sees the live preview once
                    // the camera is ready.
                    cameraPreview.visibility =
                        View.VISIBLE

                    imgVisage.visibility =
                        View.GONE

                    btnPrendrePhoto.isEnabled = true
                    btnPrendrePhoto.isClickable = true

                    Log.d(TAG, "CAMERA PRETE")
                } catch (e: Exception) {
                    Log.e(TAG, "Erreur CameraX", e)

                    afficherErreur(
                        message = "Impossible de démarrer la caméra : ${
                            e.message ?: "Erreur inconnue"
                        }"
                    )
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    private fun prendrePhoto() {
        if (verificationEnCours) {
            return
        }

        // Reading the field into a local gives a stable non-null reference for the capture call
        // after the null check.
        val capture =
            imageCapture

        if (capture == null) {
            Toast.makeText(
                this,
                "La caméra n'est pas encore prête.",
                Toast.LENGTH_LONG
            ).show()

            return
        }

        // Both buttons stay disabled until the capture finishes; onImageSaved or afficherErreur
        // turns them back on.
        btnPrendrePhoto.isEnabled = false
        btnVerifier.isEnabled = false

        txtScore.text = ""

        txtMessage.text = "Capture de la photo..."

        // The previous capture is removed from disk before a new one is written, so older captures
        // do not pile up in the cache.
        photoFile?.let {
            if (it.exists()) {
                it.delete()
            }
        }

        // The timestamp in the name gives each capture its own file in cacheDir.
        val fichier =
            File(
                cacheDir,
                "verification_${System.currentTimeMillis()}.jpg"
            )

        val options =
            ImageCapture.OutputFileOptions
                .Builder(fichier)
                .build()

        // Callbacks go to the main executor so they can update views directly; photoFile is only
        // set once the JPEG has been written.
        capture.takePicture(
            options,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(
                    sortie: ImageCapture.OutputFileResults
                ) {
                    photoFile = fichier

                    // The saved file is decoded for display, and the still image replaces the live
                    // preview until the student retakes.
                    imgVisage.setImageBitmap(
                        decoderBitmapActuel(fichier)
                    )

                    cameraPreview.visibility =
                        View.GONE

                    imgVisage.visibility =
                        View.VISIBLE

                    btnPrendrePhoto.text =
                        "REPRENDRE"

                    btnPrendrePhoto.isEnabled = true
                    btnPrendrePhoto.isClickable = true

                    btnVerifier.isEnabled = true

                    txtMessage.text =
                        "Photo prise. Appuie sur vérifier."

                    txtMessage.setTextColor(
                        ContextCompat.getColor(
                            this@VerificationIdentiteActivity,
                            android.R.color.darker_gray
                        )
                    )
                }

                override fun onError(
                    erreur: ImageCaptureException
                ) {
                    // photoFile is not updated here, so it still holds any earlier capture, whose
                    // file was deleted above; verifierIdentite checks that the file exists before
                    // reading it.
                    Log.e(
                        TAG,
                        "Erreur capture photo",
                        erreur
                    )

                    afficherErreur(
                        "Erreur capture photo : ${
                            erreur.message ?: "Erreur inconnue"
                        }"
                    )
                }
            }
        )
    }

    private fun recommencerPhoto() {
        // Retaking discards the file and clears photoFile. This switches the button back to a
        // first capture and keeps verification disabled until a new photo is saved.
        photoFile?.let {
            if (it.exists()) {
                it.delete()
            }
        }

        photoFile = null

        txtScore.text = ""

        cameraPreview.visibility =
            View.VISIBLE

        imgVisage.visibility =
            View.GONE

        btnVerifier.isEnabled = false

        btnPrendrePhoto.text =
            "PRENDRE LA PHOTO"

        btnPrendrePhoto.isEnabled = true
        btnPrendrePhoto.isClickable = true

        // The hint depends on whether the reference face was extracted, so a student retaking
        // without a reference is told why verification cannot succeed.
        txtMessage.text =
            when {
                visageReferenceBitmap != null ->
                    "Place ton visage devant la caméra"

                else ->
                    "Le visage de la photo d'inscription n'a pas été détecté"
            }

        txtMessage.setTextColor(
            ContextCompat.getColor(
                this,
                android.R.color.darker_gray
            )
        )
    }

    /*
     * Comparaison :
     *
     * 1) Photo officielle élève
     * 2) Nouvelle photo captée dans l'application
     */
    private fun verifierIdentite() {
        // Every precondition is checked before the flag is set, so a missing photo, reference face
        // or session only shows a message and leaves the screen usable.
        if (verificationEnCours) {
            return
        }

        val fichier =
            photoFile ?: run {
                Toast.makeText(
                    this,
                    "Prends d'abord une photo.",
                    Toast.LENGTH_SHORT
                ).show()

                return
            }

        // photoFile can still name a file that is no longer on disk, so its existence is checked
        // before decoding.
        if (!fichier.exists()) {
            Toast.makeText(
                this,
                "Prends d'abord une photo.",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        val visageReference =
            visageReferenceBitmap ?: run {
                Toast.makeText(
                    this,
                    "Le visage de la photo d'inscription n'a pas pu être détecté.",
                    Toast.LENGTH_LONG
                ).show()

                return
            }

        val idCompte =
            sessionManager.getStudentId()
                ?.trim()
                .orEmpty()

        if (idCompte.isBlank()) {
            afficherErreur("Session élève invalide")
            return
        }

        // From here until a verdict or an error, the flag and the loading state block both
        // buttons.
        verificationEnCours = true

        afficherChargement(true)

        txtScore.text = ""

        txtMessage.text =
            "Analyse de la photo..."

        lifecycleScope.launch {
            try {
                // Decoding runs on IO, face extraction suspends on the ML Kit callbacks, and the
                // comparison runs on Dispatchers.Default. The status text is updated between steps
                // on the main thread of lifecycleScope.
                val photoActuelle: Bitmap? =
                    withContext(Dispatchers.IO) {
                        decoderBitmapActuel(fichier)
                    }

                if (photoActuelle == null) {
                    afficherErreur(
                        "Impossible de lire la photo capturée"
                    )

                    return@launch
                }

                Log.d(
                    TAG,
                    "PHOTO ACTUELLE = " +
                            "${photoActuelle.width} x ${photoActuelle.height}"
                )

                txtMessage.text =
                    "Détection du visage..."

                val visageActuel =
                    extraireVisage(photoActuelle)

                if (visageActuel == null) {
                    afficherErreur(
                        "Aucun visage exploitable détecté sur la photo capturée"
                    )

                    return@launch
                }

                Log.d(
                    TAG,
                    "VISAGE ACTUEL = " +
                            "${visageActuel.width} x ${visageActuel.height}"
                )

                txtMessage.text =
                    "Comparaison des visages..."

                val score: Float =
                    withContext(Dispatchers.Default) {
                        comparerVisages(
                            this@VerificationIdentiteActivity,
                            visageReference,
                            visageActuel
                        )
                    }

                // Without this check, NaN would fail both threshold comparisons and read as not
                // confirmed, and positive infinity would pass both and start the contest.
                if (score.isNaN() || score.isInfinite()) {
                    afficherErreur("Score facial invalide")
                    return@launch
                }

                val pourcentage =
                    score * 100f

                Log.d(
                    TAG,
                    "SCORE LOCAL = $score"
                )

                Log.d(
                    TAG,
                    "POURCENTAGE = $pourcentage"
                )

                // Locale.US keeps a dot as the decimal separator, and %% prints the percent sign;
                // for example, a score of 0.8234 shows as "Correspondance : 82.34 %".
                txtScore.text =
                    String.format(
                        Locale.US,
                        "Correspondance : %.2f %%",
                        pourcentage
                    )

                when {
                    // In the confirmed band the flag and the spinner stay on, because
                    // demarrerConcours continues the same operation and resets them when the
                    // server answers.
                    score >= SEUIL_CONFIRME -> {
                        txtMessage.text =
                            "IDENTITÉ CONFIRMÉE"

                        txtMessage.setTextColor(
                            ContextCompat.getColor(
                                this@VerificationIdentiteActivity,
                                android.R.color.holo_green_dark
                            )
                        )

                        demarrerConcours(
                            idCompte = idCompte,
                            score = score
                        )
                    }

                    // Doubtful and rejected scores end the verification here: the flag is cleared
                    // and both buttons come back, so the student can retake or recheck.
                    score >= SEUIL_DOUTEUX -> {
                        verificationEnCours = false

                        afficherChargement(false)

                        txtMessage.text =
                            "IDENTITÉ DOUTEUSE\n" +
                                    "Regarde directement la caméra et reprends la photo."

                        txtMessage.setTextColor(
                            ContextCompat.getColor(
                                this@VerificationIdentiteActivity,
                                android.R.color.holo_orange_dark
                            )
                        )

                        btnPrendrePhoto.isEnabled = true
                        btnVerifier.isEnabled = true
                    }

                    else -> {
                        verificationEnCours = false

                        afficherChargement(false)

                        txtMessage.text =
                            "IDENTITÉ NON CONFIRMÉE"

                        txtMessage.setTextColor(
                            ContextCompat.getColor(
                                this@VerificationIdentiteActivity,
                                android.R.color.holo_red_dark
                            )
                        )

                        btnPrendrePhoto.isEnabled = true
                        btnVerifier.isEnabled = true
                    }
                }

            } catch (e: Exception) {
                // Cancellation is rethrown unchanged. Any other failure, including one thrown by
                // comparerVisages, is shown through afficherErreur, which also clears the flag.
                if (e is CancellationException) throw e
                Log.e(TAG, "Erreur comparaison visage", e)

                afficherErreur(
                    message = "Erreur de vérification : ${
                        e.message ?: "Erreur inconnue"
                    }"
                )
            }
        }
    }

    /*
     * Le serveur ne reçoit que le score final.
     *
     * Aucune photo n'est envoyée au backend.
     */
    private fun demarrerConcours(
        idCompte: String,
        score: Float
    ) {
        // The request runs in its own lifecycle-bound coroutine. The value sent is the 0 to 100
        // percentage (0.8234 becomes 82.34), alongside the contest id, the account id and the
        // constant 1.
        lifecycleScope.launch {
            try {
                txtMessage.text =
                    "Validation du concours..."

                val pourcentage =
                    score * 100f

                Log.d(
                    TAG,
                    "SCORE SERVEUR = $pourcentage"
                )

                val response =
                    api.demarrerParticipation(
                        idConcours,
                        idCompte,
                        1,
                        pourcentage
                    )

                // The flag and spinner are reset as soon as the server answers, before its content
                // is checked, so every outcome below leaves the screen usable.
                verificationEnCours = false

                afficherChargement(false)

                if (!response.ok) {
                    afficherErreur(
                        response.message
                            ?: "Impossible de démarrer le concours"
                    )

                    return@launch
                }

                val participation =
                    response.idParticipation

                // A missing or non-positive participation id counts as a failed start even when ok
                // is true, because the questionnaire is opened with that id.
                if (
                    participation == null ||
                    participation <= 0
                ) {
                    afficherErreur(
                        "Identifiant de participation invalide"
                    )

                    return@launch
                }

                txtMessage.text =
                    "Identité confirmée"

                txtMessage.setTextColor(
                    ContextCompat.getColor(
                        this@VerificationIdentiteActivity,
                        android.R.color.holo_green_dark
                    )
                )

                Toast.makeText(
                    this@VerificationIdentiteActivity,
                    "Concours prêt à démarrer",
                    Toast.LENGTH_LONG
                ).show()

                Log.d(
                    TAG,
                    "PARTICIPATION = $participation"
                )

                // The questionnaire receives the contest id, the participation id and the subject.
                // finish() then removes this screen, so going back does not return to
                // verification, and onDestroy deletes the capture file.
                val intent =
                    Intent(
                        this@VerificationIdentiteActivity,
                        QuestionnaireConcoursActivity::class.java
                    )

                intent.putExtra(
                    "ID_CONCOURS",
                    idConcours
                )

                intent.putExtra(
                    "ID_PARTICIPATION",
                    participation
                )

                intent.putExtra(
                    "MATIERE",
                    matiere
                )

                startActivity(intent)

                finish()

            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(
                    TAG,
                    "Erreur démarrage concours",
                    e
                )

                // A network or parsing failure gets the same reset as a server answer before the
                // message is shown.
                verificationEnCours = false

                afficherChargement(false)

                afficherErreur(
                    message = "Erreur démarrage concours : ${
                        e.message ?: "Erreur inconnue"
                    }"
                )
            }
        }
    }

    /**
     * Shows or hides the spinner together with the button states. While loading, both buttons are
     * off; afterwards capture comes back, and verification is enabled only if a saved photo
     * exists.
     */
    private fun afficherChargement(
        afficher: Boolean
    ) {
        progressVerification.visibility =
            if (afficher) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (afficher) {
            btnPrendrePhoto.isEnabled = false
            btnVerifier.isEnabled = false
        } else {
            btnPrendrePhoto.isEnabled = true
            btnPrendrePhoto.isClickable = true

            btnVerifier.isEnabled =
                photoFile != null
        }
    }

    /**
     * Common error exit for every step: it clears the in-progress flag, hides the spinner, shows
     * the message in red and re-enables capture, enabling verification only while photoFile is
     * set. It is not private, so code outside the activity can call it too.
     */
    fun afficherErreur(message: String) {
        verificationEnCours = false

        progressVerification.visibility =
            View.GONE

        txtMessage.text =
            message

        txtMessage.setTextColor(
            ContextCompat.getColor(
                this,
                android.R.color.holo_red_dark
            )
        )

        btnPrendrePhoto.isEnabled = true
        btnPrendrePhoto.isClickable = true

        btnVerifier.isEnabled =
            photoFile != null
    }

    /**
     * Releases what the screen holds: the face monitor, the reference bitmap, the capture file,
     * the model and the analyzer executor. The isInitialized checks cover onCreate returning
     * before these were assigned, for example on a blank contest id.
     */
    override fun onDestroy() {
        faceMonitor?.close()

        visageReferenceBitmap = null

        photoFile?.let {
            if (it.exists()) {
                it.delete()
            }
        }

        if (::faceEmbeddingManager.isInitialized) {
            faceEmbeddingManager.close()
        }

        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }

        super.onDestroy()
    }
}
