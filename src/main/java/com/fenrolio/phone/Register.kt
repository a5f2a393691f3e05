/*
 * Runs a student sign-up screen: text fields, a ten-box PIN, spinners for sex, class, department
 * and commune, a birth date picker, a photo taken with the camera or picked from the gallery, and
 * terms loaded from the server. The register button stays disabled until the terms dialog's Accept
 * button sets termesAcceptes. Then registerStudent validates every field in a fixed order and
 * hands the values to sendRegistration, which sends a multipart request through ApiService. The
 * photo callbacks, the class listener and the terms dialog share state through photoUri,
 * photoFile, codeclasse and termesAcceptes, and that state is read at submit time.
 */
package com.fenrolio.phone

import android.Manifest
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.File
import java.util.Date
import java.util.Locale

class Register : AppCompatActivity() {

    /**
     * Bound in initViews. Being lateinit, any access before initViews runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tnom: EditText
    private lateinit var tprenom: EditText
    private lateinit var tphone: EditText
    private lateinit var tadresse: EditText
    private lateinit var tdatenaissance: EditText
    private lateinit var tlieunaissance: EditText

    private lateinit var tspinnerdept: Spinner
    lateinit var tspinnercommune: Spinner
    private lateinit var tsalleclasse: Spinner
    private lateinit var tspinnerSexe: Spinner

    private lateinit var tecole: EditText
    private lateinit var tadresseecole: EditText
    private lateinit var tphoneecole: EditText
    private lateinit var tparent: EditText
    private lateinit var tphoneparent: EditText

    private lateinit var btphotoeleve: Button
    private lateinit var bttermes: Button
    private lateinit var btrgister: Button

    /**
     * The ten single-character PIN boxes. Their position in pinFields, not their names, decides
     * where each character falls in the PIN.
     */
    private lateinit var champ1: EditText
    private lateinit var champ2: EditText
    private lateinit var champ3: EditText
    private lateinit var champ4: EditText
    private lateinit var champ5: EditText
    private lateinit var champ6: EditText
    private lateinit var champ7: EditText
    private lateinit var champ8: EditText
    private lateinit var champ9: EditText
    private lateinit var champ10: EditText

    /**
     * Order matters: setupPin moves focus by index plus or minus one, and getPin concatenates the
     * boxes in this order.
     */
    lateinit var pinFields: List<EditText>

    /**
     * Non-null only while the photo dialog is open, so the camera and gallery callbacks refresh
     * the preview only when there is one to show.
     */
    private var dialogPhotoPreview: ImageView? = null
    /**
     * The photo that will be uploaded; registerStudent refuses to submit while it is null.
     */
    private var photoUri: Uri? = null
    /**
     * Non-null only for a camera shot. uriToFile then uploads this file directly instead of
     * copying the URI's content.
     */
    private var photoFile: File? = null

    // The photo chosen before the camera opened, put back when no picture is taken.
    private var photoAvantCamera: Pair<Uri?, File?> = Pair(null, null)

    /**
     * Set by the terms dialog. It decides whether the register button is enabled and is checked
     * again before submitting.
     */
    private var termesAcceptes = false

    private lateinit var api: ApiService

    /**
     * Empty means no valid class. The class spinner listener sets it through getClasseID.
     */
    var codeclasse: String = ""

    /**
     * The keys, sorted, fill the department spinner. The selected key's list, after a placeholder,
     * fills the commune spinner. Lookups use the exact display string.
     */
    val mapDepartementCommune: Map<String, List<String>> = mapOf(
        "Ouest" to listOf("Port-au-Prince", "Delmas", "Pétion-Ville", "Carrefour"),
        "Artibonite" to listOf("Gonaïves", "Saint-Marc", "Dessalines"),
        "Nord" to listOf("Cap-Haïtien", "Limonade", "Milot"),
        "Centre" to listOf("Hinche", "Mirebalais", "Lascahobas"),
        "Sud" to listOf("Les Cayes", "Port-Salut", "Aquin"),
        "Sud-Est" to listOf("Jacmel", "Marigot", "Belle-Anse"),
        "Nord-Est" to listOf("Fort-Liberté", "Ouanaminthe", "Trou-du-Nord"),
        "Nord-Ouest" to listOf("Port-de-Paix", "Saint-Louis-du-Nord", "Môle-Saint-Nicolas"),
        "Nippes" to listOf("Miragoâne", "Anse-à-Veau", "Petit-Trou-de-Nippes"),
        "Grand'Anse" to listOf("Jérémie", "Corail", "Anse-d'Hainault")
    )

    /**
     * Launchers are created as property initializers, so they are registered before the activity
     * starts, as the Activity Result API requires. A granted permission goes straight on to
     * openCamera.
     */
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                openCamera()
            } else {
                Toast.makeText(this, "Permission caméra refusée", Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * TakePicture writes into the URI prepared by openCamera. On failure or cancel, the pair saved
     * before launch is restored, so a shot that was never taken does not replace the earlier
     * photo.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success && photoUri != null) {
                dialogPhotoPreview?.setImageURI(photoUri)
                Toast.makeText(this, "Photo enregistrée", Toast.LENGTH_SHORT).show()
            } else {
                photoUri = photoAvantCamera.first
                photoFile = photoAvantCamera.second
                Toast.makeText(this, "Photo non prise", Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * GetContent returns null when the user backs out, and the current photo is then kept.
     * Clearing photoFile makes uriToFile copy this content URI instead of returning an older
     * camera file.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                photoUri = uri
                photoFile = null
                dialogPhotoPreview?.setImageURI(uri)
            }
        }

    /**
     * initViews must run first because setupPin, setupSpinners and setupDatePicker all use the
     * lateinit views it assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        supportActionBar?.hide()

        api = RetrofitClient.create(this)

        initViews()
        setupPin()
        setupSpinners()
        setupDatePicker()

        // Enabled only by the terms dialog's Accept button; restoreRegisterButton later mirrors
        // termesAcceptes.
        btrgister.isEnabled = false

        btphotoeleve.setOnClickListener {
            showPhotoDialog()
        }

        bttermes.setOnClickListener {
            showTermsDialog()
        }

        btrgister.setOnClickListener {
            registerStudent()
        }
    }

    private fun initViews() {
        tnom = findViewById(R.id.textnom)
        tprenom = findViewById(R.id.textprenom)
        tphone = findViewById(R.id.txtphone)
        tadresse = findViewById(R.id.txtadresse)
        tdatenaissance = findViewById(R.id.txdatenaissance)
        tlieunaissance = findViewById(R.id.textlieunaissance)

        tspinnerdept = findViewById(R.id.spinnerdepartement)
        tspinnercommune = findViewById(R.id.spinnercommune)
        tsalleclasse = findViewById(R.id.spinnerclasse)
        tspinnerSexe = findViewById(R.id.spinnersexe)

        tecole = findViewById(R.id.textetablissement)
        tadresseecole = findViewById(R.id.textadresseecole)
        tphoneecole = findViewById(R.id.texthoneecole)
        tparent = findViewById(R.id.textnomparent)
        tphoneparent = findViewById(R.id.textphoneparent)

        btphotoeleve = findViewById(R.id.btphotoeleve)
        bttermes = findViewById(R.id.btterme)
        btrgister = findViewById(R.id.btenregister)

        champ1 = findViewById(R.id.text1)
        champ2 = findViewById(R.id.text2)
        champ3 = findViewById(R.id.text3)
        champ4 = findViewById(R.id.text4)
        champ5 = findViewById(R.id.text5)
        champ6 = findViewById(R.id.text6)
        champ7 = findViewById(R.id.text7)
        champ8 = findViewById(R.id.text8)
        champ9 = findViewById(R.id.text9)
        champ10 = findViewById(R.id.text10)

        // PIN order: index 0 holds the first character and index 9 the last.
        pinFields = listOf(
            champ1,
            champ2,
            champ3,
            champ4,
            champ5,
            champ6,
            champ7,
            champ8,
            champ9,
            champ10
        )
    }

    /**
     * Makes the ten boxes behave as one entry: each holds one character, filling a box moves on to
     * the next, and deleting in an empty box moves back.
     */
    private fun setupPin() {
        pinFields.forEachIndexed { index, editText ->

            editText.filters = arrayOf(InputFilter.LengthFilter(1))

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Typing into index 3 moves focus to index 4. The last box (index 9) keeps
                    // focus because there is nowhere further to go.
                    if (s?.length == 1 && index < pinFields.lastIndex) {
                        pinFields[index + 1].requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Backspace in an empty box moves focus to the previous box and puts the cursor after
            // its character, so the next backspace can delete that character.
            editText.setOnKeyListener { _, keyCode, event ->
                if (
                    keyCode == KeyEvent.KEYCODE_DEL &&
                    event.action == KeyEvent.ACTION_DOWN &&
                    editText.text.isEmpty() &&
                    index > 0
                ) {
                    pinFields[index - 1].requestFocus()
                    pinFields[index - 1].setSelection(pinFields[index - 1].text.length)
                }

                // Returning false leaves the key event unconsumed, so normal handling still runs.
                false
            }
        }
    }

    /**
     * Empty boxes add nothing, so the length shows how many boxes are filled. For example, "A" and
     * "B" with the rest empty gives "AB", length 2, which registerStudent rejects.
     */
    private fun getPin(): String {
        return pinFields.joinToString(separator = "") { editText ->
            editText.text.toString().trim()
        }
    }

    /**
     * Index 0 of every list is a placeholder label. The validation in registerStudent compares the
     * selected item against these exact strings.
     */
    private fun setupSpinners() {
        val listeSexe = listOf(
            "Sélectionner le sexe",
            "Masculin",
            "Féminin"
        )

        val listeClasses = listOf(
            "Sélectionner la classe",
            "7ème AF",
            "8ème AF",
            "9ème AF",
            "Secondaire I",
            "Secondaire II",
            "Secondaire III",
            "Secondaire IV"
        )

        // Departments are sorted by string order after the placeholder, so index 1 is "Artibonite"
        // and the last index is "Sud-Est".
        val listeDepartements = listOf("Sélectionner le département") +
                mapDepartementCommune.keys.toList().sorted()

        tspinnerSexe.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            listeSexe
        )

        tspinnerdept.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            listeDepartements
        )

        tsalleclasse.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            listeClasses
        )

        // Every department change builds a new commune adapter, so the commune choice always falls
        // back to its placeholder. If this never runs, the commune spinner has no adapter, and
        // registerStudent reads an empty commune and rejects it.
        tspinnerdept.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val departementSelected = listeDepartements[position]

                // With only the placeholder department chosen, the commune list holds nothing
                // selectable.
                val listeCommunes = if (departementSelected == "Sélectionner le département") {
                    listOf("Sélectionner la commune")
                } else {
                    listOf("Sélectionner la commune") +
                            (mapDepartementCommune[departementSelected] ?: emptyList())
                }

                tspinnercommune.adapter = ArrayAdapter(
                    this@Register,
                    android.R.layout.simple_spinner_dropdown_item,
                    listeCommunes
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        tsalleclasse.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Indexing listeClasses works because the adapter was built from this same list,
                // so positions line up.
                val classSelect = listeClasses[position]
                codeclasse = getClasseID(classSelect)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Clearing the code makes registerStudent ask for a class again.
                codeclasse = ""
            }
        }
    }

    /**
     * Maps a class label to its server code, for example "Secondaire II" to "CL011". The
     * placeholder and any unknown label give "", which registerStudent treats as no class chosen.
     */
    fun getClasseID(classe: String): String {
        return when (classe) {
            "Secondaire III" -> "CL012"
            "Secondaire II" -> "CL011"
            "Secondaire IV" -> "CL013"
            "7ème AF" -> "CL007"
            "Secondaire I" -> "CL010"
            "8ème AF" -> "CL008"
            "9ème AF" -> "CL009"
            else -> ""
        }
    }

    /**
     * Both listeners are needed: the focus listener covers the first tap that only gives the field
     * focus, and the click listener covers later taps once it already has focus.
     */
    private fun setupDatePicker() {
        tdatenaissance.setOnClickListener {
            showDatePicker()
        }

        tdatenaissance.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDatePicker()
            }
        }
    }

    private fun showDatePicker() {
        // The picker opens on today's date because no earlier choice is read back from the field.
        val calendar = Calendar.getInstance()

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePicker = DatePickerDialog(
            this,
            { _, selectedYear, selectedMonth, selectedDay ->
                val monthFormatted = String.format(
                    Locale.US,
                    "%02d",
                    selectedMonth + 1
                )

                val dayFormatted = String.format(
                    Locale.US,
                    "%02d",
                    selectedDay
                )

                tdatenaissance.setText("$selectedYear-$monthFormatted-$dayFormatted")
            },
            year,
            month,
            day
        )

        // Capping the picker at the current time blocks future birth dates.
        datePicker.datePicker.maxDate = System.currentTimeMillis()
        datePicker.show()
    }

    /**
     * The view is inflated again on every open, and the preview is filled from the current
     * photoUri, so it shows whichever photo is selected right now.
     */
    private fun showPhotoDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_photo, null)

        val imgPreview = dialogView.findViewById<ImageView>(R.id.imgPreview)
        val btnCamera = dialogView.findViewById<Button>(R.id.btnCamera)
        val btnGallery = dialogView.findViewById<Button>(R.id.btnGallery)
        val btnClose = dialogView.findViewById<Button>(R.id.btnClose)

        // Publishing the preview lets the camera and gallery callbacks update it while this dialog
        // is showing.
        dialogPhotoPreview = imgPreview

        photoUri?.let {
            imgPreview.setImageURI(it)
        }

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        btnCamera.setOnClickListener {
            checkCameraPermissionAndOpen()
        }

        btnGallery.setOnClickListener {
            pickImageLauncher.launch("image/*")
        }

        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // Clearing the reference on dismiss stops later results from writing into a preview that
        // is no longer shown.
        dialog.setOnDismissListener {
            dialogPhotoPreview = null
        }

        dialog.show()
    }

    /**
     * If the permission is already held, the camera opens at once. Otherwise
     * requestCameraPermission's callback opens it after a grant.
     */
    private fun checkCameraPermissionAndOpen() {
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        } else {
            requestCameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun openCamera() {
        try {
            val photo = createImageFile()
            // The current photo is saved before anything is overwritten, so takePictureLauncher
            // can put it back if no picture is taken.
            photoAvantCamera = Pair(photoUri, photoFile)
            photoFile = photo

            // getUriForFile throws if the authority or the cache images path is not configured for
            // a FileProvider. The catch below turns that into a toast.
            photoUri = FileProvider.getUriForFile(
                this,
                "$packageName.provider",
                photo
            )

            photoUri?.let {
                takePictureLauncher.launch(it)
            }

        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Impossible d'ouvrir la caméra : ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Only builds a path; the file itself is written by the camera app through TakePicture. The
     * timestamp is accurate to the second, so two shots in the same second share a name and the
     * later one overwrites the earlier.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.getDefault()
        ).format(Date())

        val storageDir = File(cacheDir, "images")

        if (!storageDir.exists()) {
            // mkdirs runs only when the folder is missing, so repeat shots reuse the same images
            // folder under cacheDir.
            storageDir.mkdirs()
        }

        return File(storageDir, "JPEG_$timeStamp.jpg")
    }

    /**
     * For a camera shot, it returns photoFile, whose content is the same as the URI's. For a
     * gallery pick (photoFile null), it copies the content into a new "student_*.jpg" temp file in
     * cacheDir. A stream that cannot be opened raises IllegalArgumentException, which
     * sendRegistration catches as a general Exception.
     */
    private fun uriToFile(uri: Uri): File {
        if (photoFile != null) {
            return photoFile!!
        }

        val inputStream = contentResolver.openInputStream(uri)
            ?: throw IllegalArgumentException("Impossible d'ouvrir la photo.")

        val file = File.createTempFile(
            "student_",
            ".jpg",
            cacheDir
        )

        // Both streams are closed by use, even if the copy fails partway.
        inputStream.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        return file
    }

    /**
     * Keeps the accept controls off while the text loads. The checkbox is enabled only after
     * non-blank text arrives; any failure leaves every control disabled and shows a retry hint.
     */
    private fun chargerTermesDepuisServeur(
        txtTerms: TextView,
        btnAccept: Button,
        checkAccept: CheckBox
    ) {
        txtTerms.text = "Chargement des termes et conditions..."

        checkAccept.isChecked = false
        checkAccept.isEnabled = false
        btnAccept.isEnabled = false

        lifecycleScope.launch {
            try {
                // The HTTP call runs on Dispatchers.IO; the views are updated back on the
                // lifecycleScope's main thread.
                val texteTermes = withContext(Dispatchers.IO) {
                    val httpClient = OkHttpClient()

                    val request = Request.Builder()
                        .url(RetrofitClient.BASE_URL + "documents/termes_conditions.txt")
                        .get()
                        .build()

                    // use closes the response. A non-2xx status or a missing body throws, and the
                    // catch below handles both.
                    httpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            throw Exception("Erreur serveur : ${response.code}")
                        }

                        response.body?.string()
                            ?: throw Exception("Le fichier des conditions est vide")
                    }
                }

                // Once the activity is finishing or destroyed, the dialog views are left
                // untouched.
                if (isFinishing || isDestroyed) return@launch

                // A file with only whitespace counts as a failure, the same as a missing body.
                if (texteTermes.isBlank()) {
                    throw Exception("Le fichier des conditions est vide")
                }

                txtTerms.text = texteTermes.trim()
                // Only the checkbox is enabled here. Accept stays disabled until the user ticks
                // it.
                checkAccept.isEnabled = true

            } catch (e: Exception) {
                // The same lifecycle guard applies on the error path before any view is touched.
                if (isFinishing || isDestroyed) return@launch

                checkAccept.isChecked = false
                checkAccept.isEnabled = false
                btnAccept.isEnabled = false

                txtTerms.text =
                    "Impossible de charger les termes et conditions.\n\n" +
                            "Vérifiez votre connexion Internet puis fermez et ouvrez de nouveau cette fenêtre."

                Toast.makeText(
                    this@Register,
                    "Impossible de charger les termes et conditions",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only Accept or Cancel closes it. The terms are fetched
     * again on every open, and acceptance resets each time.
     */
    private fun showTermsDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_coupon, null)

        val txtTerms = dialogView.findViewById<TextView>(R.id.txtTerms)
        val checkAccept = dialogView.findViewById<CheckBox>(R.id.checkAccept)
        val btnAccept = dialogView.findViewById<Button>(R.id.btnAccept)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        // Everything starts disabled so the user cannot accept before the text has loaded.
        checkAccept.isChecked = false
        checkAccept.isEnabled = false
        btnAccept.isEnabled = false

        chargerTermesDepuisServeur(
            txtTerms = txtTerms,
            btnAccept = btnAccept,
            checkAccept = checkAccept
        )

        checkAccept.setOnCheckedChangeListener { _, isChecked ->
            btnAccept.isEnabled = isChecked && checkAccept.isEnabled
        }

        btnAccept.setOnClickListener {
            // A second guard, in case Accept is clicked without a ticked, enabled checkbox.
            if (!checkAccept.isChecked || !checkAccept.isEnabled) {
                return@setOnClickListener
            }

            // The only place that grants acceptance and enables registration.
            termesAcceptes = true
            btrgister.isEnabled = true

            Toast.makeText(
                this,
                "Conditions acceptées",
                Toast.LENGTH_SHORT
            ).show()

            dialog.dismiss()
        }

        btnCancel.setOnClickListener {
            // Cancel withdraws any earlier acceptance, so the button goes back to disabled even if
            // the terms were accepted before.
            termesAcceptes = false
            btrgister.isEnabled = false
            checkAccept.isChecked = false

            Toast.makeText(
                this,
                "Vous devez accepter les conditions pour créer le compte.",
                Toast.LENGTH_LONG
            ).show()

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. Text fields get an inline
     * error and focus; spinners, date, PIN, photo and terms get a toast instead. Only a form that
     * passes every check reaches sendRegistration.
     */
    private fun registerStudent() {
        val nom = tnom.text.toString().trim()
        val prenom = tprenom.text.toString().trim()
        // A spinner with nothing selected gives an empty string, not null.
        val genre = tspinnerSexe.selectedItem?.toString()?.trim().orEmpty()
        val telephone = tphone.text.toString().trim()
        val adresse = tadresse.text.toString().trim()
        val datenaissance = tdatenaissance.text.toString().trim()
        val lieunaissance = tlieunaissance.text.toString().trim()
        val departement = tspinnerdept.selectedItem?.toString()?.trim().orEmpty()
        val commune = tspinnercommune.selectedItem?.toString()?.trim().orEmpty()
        val etablissement = tecole.text.toString().trim()
        val adresseecole = tadresseecole.text.toString().trim()
        val phoneecole = tphoneecole.text.toString().trim()
        val nomparent = tparent.text.toString().trim()
        val phoneparent = tphoneparent.text.toString().trim()
        val pin = getPin()

        if (nom.isEmpty()) {
            tnom.error = "Saisissez votre nom."
            tnom.requestFocus()
            return
        }

        if (prenom.isEmpty()) {
            tprenom.error = "Saisissez votre prénom."
            tprenom.requestFocus()
            return
        }

        if (genre == "Sélectionner le sexe") {
            showMessage("Sélectionnez votre sexe.")
            return
        }

        if (telephone.isEmpty()) {
            tphone.error = "Saisissez votre téléphone."
            tphone.requestFocus()
            return
        }

        if (adresse.isEmpty()) {
            tadresse.error = "Saisissez votre adresse."
            tadresse.requestFocus()
            return
        }

        if (datenaissance.isEmpty()) {
            showMessage("Sélectionnez votre date de naissance.")
            return
        }

        if (lieunaissance.isEmpty()) {
            tlieunaissance.error = "Saisissez votre lieu de naissance."
            tlieunaissance.requestFocus()
            return
        }

        if (departement == "Sélectionner le département") {
            showMessage("Sélectionnez votre département.")
            return
        }

        // The empty check covers a commune spinner that has no adapter yet.
        if (commune.isEmpty() || commune == "Sélectionner la commune") {
            showMessage("Sélectionnez votre commune.")
            return
        }

        if (etablissement.isEmpty()) {
            tecole.error = "Saisissez votre établissement."
            tecole.requestFocus()
            return
        }

        if (adresseecole.isEmpty()) {
            tadresseecole.error = "Saisissez l'adresse de l'établissement."
            tadresseecole.requestFocus()
            return
        }

        // The class check uses codeclasse rather than the spinner text, so the placeholder and
        // unknown labels both fail here.
        if (codeclasse.isEmpty()) {
            showMessage("Sélectionnez votre classe.")
            return
        }

        if (phoneecole.isEmpty()) {
            tphoneecole.error = "Saisissez le téléphone de l'établissement."
            tphoneecole.requestFocus()
            return
        }

        if (nomparent.isEmpty()) {
            tparent.error = "Saisissez le nom du parent."
            tparent.requestFocus()
            return
        }

        if (phoneparent.isEmpty()) {
            tphoneparent.error = "Saisissez le téléphone du parent."
            tphoneparent.requestFocus()
            return
        }

        // An incomplete PIN moves focus to the first empty box. For example, with boxes 0 to 7
        // filled, focus goes to index 8.
        if (pin.length != 10) {
            showMessage("Le PIN doit contenir exactement 10 caractères.")
            pinFields.firstOrNull { it.text.isEmpty() }?.requestFocus()
            return
        }

        // Only ASCII letters and digits pass, so a PIN containing "é" or a symbol fails even when
        // it has ten characters.
        if (!pin.matches(Regex("^[A-Za-z0-9]{10}$"))) {
            showMessage("Le PIN doit contenir uniquement des lettres et des chiffres.")
            return
        }

        if (photoUri == null) {
            showMessage("Vous devez prendre ou choisir une photo.")
            return
        }

        if (!termesAcceptes) {
            showMessage("Vous devez accepter les termes et conditions.")
            return
        }

        sendRegistration(
            nom = nom,
            prenom = prenom,
            genre = genre,
            datenaissance = datenaissance,
            lieunaissance = lieunaissance,
            departement = departement,
            commune = commune,
            adresse = adresse,
            telephone = telephone,
            etablissement = etablissement,
            adresseecole = adresseecole,
            phoneecole = phoneecole,
            nomparent = nomparent,
            phoneparent = phoneparent,
            salleclasse = codeclasse,
            pin = pin
        )
    }

    /**
     * The parameters are the values already checked by registerStudent. The photo is read from
     * photoUri at call time.
     */
    private fun sendRegistration(
        nom: String,
        prenom: String,
        genre: String,
        datenaissance: String,
        lieunaissance: String,
        departement: String,
        commune: String,
        adresse: String,
        telephone: String,
        etablissement: String,
        adresseecole: String,
        phoneecole: String,
        nomparent: String,
        phoneparent: String,
        salleclasse: String,
        pin: String
    ) {
        // The early return guards the null case, even though registerStudent has already checked
        // for a photo.
        val uri = photoUri ?: return

        // Disabling the button while the request runs blocks duplicate submissions. Every failure
        // path restores it through restoreRegisterButton.
        btrgister.isEnabled = false
        btrgister.text = "Enregistrement..."

        lifecycleScope.launch {
            try {
                val file = uriToFile(uri)

                // Uses the MIME type the content resolver reports for the URI and falls back to
                // image/jpeg when it reports none.
                val mimeType = contentResolver.getType(uri)?.toMediaTypeOrNull()
                    ?: "image/jpeg".toMediaTypeOrNull()

                val photoBody = file.asRequestBody(
                    mimeType
                )

                // The file goes in the multipart field "photo", and the temp or camera file name
                // becomes its filename.
                val photoPart = MultipartBody.Part.createFormData(
                    "photo",
                    file.name,
                    photoBody
                )

                // Every text value is sent as a text/plain part. appareil is always "Phone" and
                // termes is always "1", because submission is only possible after acceptance.
                val response = api.registerPhone(
                    nom = nom.toTextRequestBody(),
                    prenom = prenom.toTextRequestBody(),
                    sexe = genre.toTextRequestBody(),
                    dateNaissance = datenaissance.toTextRequestBody(),
                    lieuNaissance = lieunaissance.toTextRequestBody(),
                    departement = departement.toTextRequestBody(),
                    commune = commune.toTextRequestBody(),
                    adresse = adresse.toTextRequestBody(),
                    telephone = telephone.toTextRequestBody(),
                    ecole = etablissement.toTextRequestBody(),
                    adresseecole = adresseecole.toTextRequestBody(),
                    phoneecole = phoneecole.toTextRequestBody(),
                    parent = nomparent.toTextRequestBody(),
                    phoneparent = phoneparent.toTextRequestBody(),
                    classe = salleclasse.toTextRequestBody(),
                    pin = pin.toTextRequestBody(),
                    appareil = "Phone".toTextRequestBody(),
                    termes = "1".toTextRequestBody(),
                    photo = photoPart
                )

                // On success, the non-cancellable dialog's only button opens LoginCustom. finish
                // then takes this screen off the back stack, and the register button stays
                // disabled.
                if (response.ok) {
                    AlertDialog.Builder(this@Register)
                        .setTitle("Compte créé")
                        .setMessage(
                            "Votre compte Génie-Élève a été créé avec succès.\n\n" +
                                    "Conservez bien votre PIN de connexion.\n\n" +
                                    "Vous pouvez maintenant vous connecter."
                        )
                        .setCancelable(false)
                        .setPositiveButton("Se connecter") { _, _ ->
                            startActivity(Intent(this@Register, LoginCustom::class.java))
                            finish()
                        }
                        .show()

                } else {
                    // A reply that is not ok shows the server's message and makes the form
                    // submittable again.
                    showMessage(response.message)
                    restoreRegisterButton()
                }

            } catch (e: HttpException) {
                // Reading the error body can itself throw, so a failed read is treated as having
                // no body.
                val errorBody = try {
                    e.response()?.errorBody()?.string()
                } catch (_: Exception) {
                    null
                }

                // For example, a 422 with body "x" gives "Erreur serveur 422 : x", and a 500 with
                // an empty body gives "Erreur serveur HTTP 500.".
                val detail = if (errorBody.isNullOrBlank()) {
                    "Erreur serveur HTTP ${e.code()}."
                } else {
                    "Erreur serveur ${e.code()} : $errorBody"
                }

                showMessage(detail)
                restoreRegisterButton()

            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled coroutine, for example when the
                // activity is destroyed, is not reported as a network error.
                if (e is CancellationException) throw e
                showMessage("Erreur réseau : ${e.message ?: "Connexion impossible"}")
                restoreRegisterButton()
            }
        }
    }

    /**
     * Wraps each form value as a plain-text multipart part.
     */
    private fun String.toTextRequestBody(): RequestBody {
        return this.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    /**
     * Whether the button is enabled again follows termesAcceptes, so a user who cancelled the
     * terms cannot submit.
     */
    private fun restoreRegisterButton() {
        btrgister.text = "Créer mon compte"
        btrgister.isEnabled = termesAcceptes
    }

    private fun showMessage(message: String) {
        Toast.makeText(
            this,
            message,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Returns the text fields, PIN boxes, spinners, class code, photo and terms state to their
     * starting values. Registration is disabled again until the terms are accepted once more.
     */
    private fun clearForm() {
        tnom.text.clear()
        tprenom.text.clear()
        tphone.text.clear()
        tadresse.text.clear()

        tdatenaissance.text.clear()
        tlieunaissance.text.clear()

        tecole.text.clear()
        tadresseecole.text.clear()
        tphoneecole.text.clear()

        tparent.text.clear()
        tphoneparent.text.clear()

        pinFields.forEach {
            it.text.clear()
        }

        // Index 0 is the placeholder in each spinner, which validation treats as no choice.
        tspinnerSexe.setSelection(0)
        tspinnerdept.setSelection(0)
        tsalleclasse.setSelection(0)

        codeclasse = ""

        photoUri = null
        photoFile = null

        termesAcceptes = false
        btrgister.isEnabled = false
    }

}
