/*
 * Collects a ten-character student PIN typed across ten single-character boxes, plus a class
 * choice, then sends them to a login endpoint. onCreate must run initViews before setupPin and
 * setupClasses, because both read the lateinit view fields that initViews fills. The spinner
 * listener keeps codeClasse up to date. loginStudent reads codeClasse together with the joined
 * PIN, checks both, and then calls the API in a coroutine. On success the token and student info
 * go to SessionManager and MainActivity replaces the task; on a rejected response, HTTP error or
 * other non-cancellation exception a toast is shown and the button is re-enabled.
 */
package com.fenrolio.phone

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import retrofit2.HttpException

class LoginCustom : AppCompatActivity() {

    private lateinit var api: ApiService
    private lateinit var sessionManager: SessionManager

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
     * The order of this list sets both the order focus moves through the boxes and the order
     * characters appear in the PIN, so getPin and setupPin depend on it.
     */
    private lateinit var pinFields: List<EditText>

    private lateinit var spinnerClasse: Spinner
    private lateinit var btLogin: Button
    private lateinit var txPinOublie: TextView
    private lateinit var txMonCompte: TextView

    /**
     * An empty value means no usable class is chosen, and loginStudent refuses to submit while it
     * stays empty.
     */
    private var codeClasse: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        supportActionBar?.hide()

        api = RetrofitClient.create(this)
        sessionManager = SessionManager(this)

        initViews()
        setupPin()
        setupClasses()

        btLogin.setOnClickListener {
            loginStudent()
        }

        txMonCompte.setOnClickListener {
            startActivity(Intent(this, Register::class.java))
        }

        txPinOublie.setOnClickListener {
            Toast.makeText(
                this,
                "La récupération du PIN sera ajoutée prochainement.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun initViews() {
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
        spinnerClasse = findViewById(R.id.spinnerclasse)
        btLogin = findViewById(R.id.btlogin)
        txPinOublie = findViewById(R.id.txpinoublie)
        txMonCompte = findViewById(R.id.txmotcompte)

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

    private fun setupPin() {
        // Each box is capped at one character, so typing in box 3 moves focus to box 4, while the
        // last box (index 9) keeps focus.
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

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Passage automatique vers le champ suivant après saisie d'un caractère.
                    if (s != null && s.length == 1 && index < pinFields.lastIndex) {
                        pinFields[index + 1].requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // When delete is pressed in a box that is already empty, focus moves back to the
            // previous box with the cursor after its character; returning false leaves the key
            // event unconsumed, so in a non-empty box the deletion happens normally.
            editText.setOnKeyListener { _, keyCode, event ->
                if (
                    keyCode == KeyEvent.KEYCODE_DEL &&
                    event.action == KeyEvent.ACTION_DOWN &&
                    editText.text.isEmpty() &&
                    index > 0
                ) {
                    pinFields[index - 1].apply {
                        requestFocus()
                        setSelection(text.length)
                    }
                }

                false
            }
        }
    }

    private fun getPin(): String {
        // Each box is trimmed and the results are joined in order; an empty or space-only box adds
        // nothing, so a missing character shortens the PIN below 10 rather than leaving a gap.
        return pinFields.joinToString(separator = "") { it.text.toString().trim() }
    }

    private fun setupClasses() {
        // Position 0 is a prompt, not a class; getClasseID maps it to "", so leaving it selected
        // keeps codeClasse empty.
        val classes = listOf(
            "Sélectionner la classe",
            "7ème AF",
            "8ème AF",
            "9ème AF",
            "Secondaire I",
            "Secondaire II",
            "Secondaire III",
            "Secondaire IV"
        )

        spinnerClasse.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            classes
        )

        spinnerClasse.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The label at the chosen position is converted to its code, for example
                    // "Secondaire II" gives CL011.
                    codeClasse = getClasseID(classes[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    codeClasse = ""
                }
            }
    }

    private fun getClasseID(classe: String): String {
        // Matches the exact display label; any other text, including the prompt entry, yields "",
        // which loginStudent treats as no class chosen.
        return when (classe) {
            "7ème AF" -> "CL007"
            "8ème AF" -> "CL008"
            "9ème AF" -> "CL009"
            "Secondaire I" -> "CL010"
            "Secondaire II" -> "CL011"
            "Secondaire III" -> "CL012"
            "Secondaire IV" -> "CL013"
            else -> ""
        }
    }

    private fun loginStudent() {
        val pin = getPin()

        // Runs before the character check so an incomplete entry can be located, for example seven
        // filled boxes give length 7, a toast, and focus on the eighth box.
        if (pin.length != 10) {
            Toast.makeText(
                this,
                "Saisissez les 10 caractères de votre PIN.",
                Toast.LENGTH_LONG
            ).show()

            pinFields.firstOrNull { it.text.isNullOrEmpty() }?.requestFocus()
            return
        }

        // Le PIN contient des lettres et des chiffres, donc on contrôle les caractères sans forcer une seule casse.
        if (!pin.matches(Regex("^[A-Za-z0-9]{10}$"))) {
            Toast.makeText(
                this,
                "Le PIN doit contenir uniquement des lettres et des chiffres.",
                Toast.LENGTH_LONG
            ).show()

            return
        }

        if (codeClasse.isEmpty()) {
            Toast.makeText(
                this,
                "Sélectionnez votre classe.",
                Toast.LENGTH_LONG
            ).show()

            return
        }

        // Disabled before the request starts so repeated taps cannot launch parallel logins; each
        // non-success path below calls restoreLoginButton.
        btLogin.isEnabled = false
        btLogin.text = "Connexion..."

        // lifecycleScope ties the request to this activity, so it is cancelled if the activity is
        // destroyed while waiting.
        lifecycleScope.launch {
            try {
                val response = api.loginPin(
                    LoginPinRequest(
                        pin = pin,
                        classe = codeClasse,
                        appareil = "Phone"
                    )
                )

                // All three conditions must hold: the ok flag, a non-empty token and a student
                // object; anything less is handled as a refusal and the server's message is shown.
                if (response.ok && !response.accessToken.isNullOrEmpty() && response.student != null) {
                    sessionManager.saveToken(response.accessToken)
                    sessionManager.saveStudentInfo(response.student)

                    Toast.makeText(
                        this@LoginCustom,
                        "Connexion réussie.",
                        Toast.LENGTH_SHORT
                    ).show()

                    val intent = Intent(this@LoginCustom, MainActivity::class.java).apply {
                        // Clearing the task removes this login screen from the back stack, so
                        // pressing back from MainActivity does not return here.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }

                    startActivity(intent)
                    finish()
                } else {
                    Toast.makeText(
                        this@LoginCustom,
                        response.message,
                        Toast.LENGTH_LONG
                    ).show()

                    restoreLoginButton()
                }

            } catch (e: HttpException) {
                // Reading the error body can itself throw, and in that case it falls back to null,
                // so the toast shows only the status code, for example "Erreur serveur 401.".
                val errorBody = try {
                    e.response()?.errorBody()?.string()
                } catch (ex: Exception) {
                    null
                }

                Toast.makeText(
                    this@LoginCustom,
                    if (errorBody.isNullOrBlank()) {
                        "Erreur serveur ${e.code()}."
                    } else {
                        "Erreur ${e.code()} : $errorBody"
                    },
                    Toast.LENGTH_LONG
                ).show()

                restoreLoginButton()

            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine stops when its scope is cancelled, and
                // no network-error toast is shown for it; HttpException is caught by the earlier
                // branch, so this branch only sees other failures.
                if (e is CancellationException) throw e
                Toast.makeText(
                    this@LoginCustom,
                    "Erreur réseau : ${e.message ?: "Connexion impossible"}",
                    Toast.LENGTH_LONG
                ).show()

                restoreLoginButton()
            }
        }
    }

    /**
     * Returns the button to its idle label and enabled state; success never calls it because the
     * activity finishes.
     */
    private fun restoreLoginButton() {
        btLogin.isEnabled = true
        btLogin.text = "Se connecter"
    }
}
