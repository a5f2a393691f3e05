/*
 * Declares the Retrofit endpoints the app calls, as paths relative to the base URL of the client
 * that RetrofitClient.create builds. Every function suspends, so callers run them in coroutines
 * and catch HttpException for non-2xx statuses. Four request styles are used: @Body objects for
 * login, coupons and participation, multipart forms for registration and face photos,
 * form-urlencoded fields for the contest session, and query parameters for the GET reads. The
 * answer, incident and finish calls all identify the session by a Long id_participation, while
 * demarrerParticipation takes the contest and account ids instead.
 */
package com.fenrolio.phone

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Endpoints de l'API
 */
interface ApiService {
    
    /**
     * Sends the username as the nomutilisateur query parameter, which Retrofit URL-encodes.
     */
    @GET("utils/check_username.php")
    suspend fun checkUsername(@Query("nomutilisateur") nomutilisateur: String): CheckUsernameResponse
    
    @Multipart
    @POST("auth/register.php")
    suspend fun register(
        @Part("nom") nom: RequestBody,
        @Part("prenom") prenom: RequestBody,
        @Part("sexe") sexe: RequestBody,
        @Part("dateNaissance") dateNaissance: RequestBody,
        @Part("lieuNaissance") lieuNaissance: RequestBody,
        @Part("departement") departement: RequestBody,
        @Part("commune") commune: RequestBody,
        @Part("adresse") adresse: RequestBody,
        @Part("telephone") telephone: RequestBody,
        @Part("ecole") ecole: RequestBody,
        @Part("adresseecole") adresseecole: RequestBody,
        @Part("phoneecole") phoneecole: RequestBody,
        @Part("classe") classe: RequestBody,
        @Part("nomutilisateur") nomutilisateur: RequestBody,
        @Part("password") password: RequestBody,
        @Part("parent") parent: RequestBody,
        @Part("appareil") appareil: RequestBody,
        @Part photo: MultipartBody.Part
    ): RegisterResponse
    
    /**
     * Differs from register in its fields: pin replaces nomutilisateur and password, and
     * phoneparent and termes are added. It returns the same RegisterResponse type.
     */
    @Multipart
    @POST("auth/register_phone.php")
    suspend fun registerPhone(
        @Part("nom") nom: RequestBody,
        @Part("prenom") prenom: RequestBody,
        @Part("sexe") sexe: RequestBody,
        @Part("dateNaissance") dateNaissance: RequestBody,
        @Part("lieuNaissance") lieuNaissance: RequestBody,
        @Part("departement") departement: RequestBody,
        @Part("commune") commune: RequestBody,
        @Part("adresse") adresse: RequestBody,
        @Part("telephone") telephone: RequestBody,
        @Part("ecole") ecole: RequestBody,
        @Part("adresseecole") adresseecole: RequestBody,
        @Part("phoneecole") phoneecole: RequestBody,
        @Part("parent") parent: RequestBody,
        @Part("phoneparent") phoneparent: RequestBody,
        @Part("classe") classe: RequestBody,
        @Part("pin") pin: RequestBody,
        @Part("appareil") appareil: RequestBody,
        @Part("termes") termes: RequestBody,
        @Part photo: MultipartBody.Part
    ): RegisterResponse
    
    /**
     * Both login calls send their request as the body and return the same LoginResponse type, so
     * callers can handle them alike.
     */
    @POST("auth/login.php")
    suspend fun login(@Body request: LoginRequest): LoginResponse
    
    @POST("auth/login_pin.php")
    suspend fun loginPin(@Body request: LoginPinRequest): LoginResponse
    
    /**
     * The token is sent as the whole Authorization header value, so the caller must add any prefix
     * the server expects.
     */
    @GET("student/profile.php")
    suspend fun getProfile(@Header("Authorization") token: String): ProfileResponse
    
    /**
     * Contest list filtered only by class name, sent as the classe query parameter.
     */
    @GET("utils/get_concours.php")
    suspend fun getConcoursByClasse(@Query("classe") classe: String): ConcoursResponse
    /**
     * Only the annotation string is sent, so the query key is codeeleve even though the Kotlin
     * parameter is codeEleve.
     */
    @GET("utils/get_coupons_eleve_android.php")
    suspend fun getCouponsEleve(@Query("codeeleve") codeEleve: String): CouponResponse
    /**
     * AllerJouerActivity uses the response's ok, message and concours fields to choose between the
     * list and an error text.
     */
    @GET("utils/get_concours_participation_eleve.php")
    suspend fun getConcoursParticipationEleve(
        @Query("studentId") studentId: String
    ): ConcoursParticipationResponse
    // Ajouter un coupon à un compte élève
    @POST("utils/ajouter_coupon_compte.php")
    suspend fun ajouterCouponCompte(@Body request: CouponAddRequest): CouponAddResponse

    // Ajouter un coupon individuel à un élève
    @POST("utils/add_coupon_student.php")
    suspend fun addCouponStudent(@Body request: CouponAddRequest): CouponAddResponse

    // Ajouter une participation au concours
    @POST("utils/add_concours_participation_android.php")
    suspend fun addConcoursParticipation(
        @Body request: AddParticipationRequest
    ): SimpleResponse

    // Vérifier si un coupon peut être ajouté
    @POST("utils/verifier_coupon.php")
    suspend fun verifierCouponAvantAjout(@Body request: VerifierCouponRequest): CouponCheckResponse
    
    /**
     * Récupérer les questions d'un concours
     */
    @GET("utils/get_questions_concours.php")
    suspend fun getQuestionsConcours(
        @Query("idconcours") idConcours: String
    ): QuestionsConcoursResponse
    /**
     * Enregistrer une réponse dans un concours
     */
    @FormUrlEncoded
    @POST("concours/enregistrer_reponse.php")
    suspend fun enregistrerReponseConcours(
        @Field("id_participation") idParticipation: Long,
        @Field("idconcours") idConcours: String,
        @Field("idquestion") idQuestion: String,
        @Field("reponse_texte") reponseTexte: String,
        @Field("temps_reponse_ms") tempsReponseMs: Long,
        @Field("temps_ecoule") tempsEcoule: Int,
        @Field("choix") choix: String
    ): SaveAnswerResponse

    @FormUrlEncoded
    @POST("concours/enregistrer_incident.php")
    suspend fun enregistrerIncident(
        @Field("id_participation") idParticipation: Long,
        @Field("type_incident") typeIncident: String,
        @Field("valeur") valeur: String
    ): IncidentResponse

    /**
     * Démarrer une participation
     */
    @FormUrlEncoded
    @POST("concours/demarrer_participation.php")
    suspend fun demarrerParticipation(
        @Field("idconcours") idConcours: String,
        @Field("idcompte") idCompte: String,
        @Field("identite_validee") identiteValidee: Int,
        @Field("score_identite") scoreIdentite: Float
    ): StartParticipationResponse

    /**
     * Terminer une participation
     */
    @FormUrlEncoded
    @POST("concours/terminer_participation.php")
    suspend fun terminerParticipation(
        @Field("id_participation") idParticipation: Long
    ): FinishParticipationResponse

    // Récupérer les gagnants d'une classe
    @GET("utils/get_gagnantconcours.php")
    suspend fun get_gagnantconcoursByClasse(@Query("classe") classe: String): GagnantConcoursReponse

    /**
     * Like the winners call above, it is keyed only on the class name and returns its own response
     * type.
     */
    @GET("utils/get_horaire_concours.php")
    suspend fun get_horaireconcoursByClasse(@Query("classe") classe: String): HoraireConcoursReponse

    /**
     * Messages for a class, read with the same classe query key as the other per-class calls.
     */
    @GET("utils/get_messages.php")
    suspend fun getMessagesByClasse(@Query("classe") classe: String): MessageResponse

    /**
     * Uses the same multipart pattern as registration: idcompte is a named RequestBody part and
     * the photo is a part that names itself.
     */
    @Multipart
    @POST("utils/VerifyFace.php")
    suspend fun verifyFace(
        @Part("idcompte") idCompte: RequestBody,
        @Part photo: MultipartBody.Part
    ): VerifyFaceResponse

    /**
     * Takes idcompte as a query parameter, where verifyFace sends it as a multipart part.
     */
    @GET("utils/get_student_face.php")
    suspend fun getStudentFace(
        @Query("idcompte") idCompte: String
    ): StudentFaceResponse
}
