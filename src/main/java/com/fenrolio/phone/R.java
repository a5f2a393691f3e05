package com.fenrolio.phone;

/** Application-level resource file identifiers. */
public final class R {
    private R() {
    }

    public static final class array {
        public static int vetement_array = 0x7f030000;

        private array() {
        }
    }

    public static final class color {
        public static int black = 0x7f060021;
        public static int purple_200 = 0x7f0603ae;
        public static int purple_500 = 0x7f0603af;
        public static int purple_700 = 0x7f0603b0;
        public static int teal_200 = 0x7f0603bd;
        public static int teal_700 = 0x7f0603be;
        public static int white = 0x7f0603c1;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int adresse = 0x7f080078;
        public static int autrui = 0x7f080079;
        public static int bacgroundchamps = 0x7f08007c;
        public static int back = 0x7f08007d;
        public static int backchamps = 0x7f08007e;
        public static int background = 0x7f08007f;
        public static int bg_autres_primes = 0x7f080080;
        public static int bg_coupon_concours = 0x7f080081;
        public static int bg_dashboard_icon = 0x7f080082;
        public static int bg_dashboard_icon_yellow = 0x7f080083;
        public static int bg_date_horaire = 0x7f080084;
        public static int bg_etat_concours = 0x7f080085;
        public static int bg_face_preview = 0x7f080086;
        public static int bg_heure_horaire = 0x7f080087;
        public static int bg_info_concours = 0x7f080088;
        public static int bg_info_horaire = 0x7f080089;
        public static int bg_info_inscription = 0x7f08008a;
        public static int bg_input_coupon = 0x7f08008b;
        public static int bg_label_concours = 0x7f08008c;
        public static int bg_label_horaire = 0x7f08008d;
        public static int bg_label_message = 0x7f08008e;
        public static int bg_message_concours = 0x7f08008f;
        public static int bg_message_destinataire = 0x7f080090;
        public static int bg_message_empty = 0x7f080091;
        public static int bg_message_horaire = 0x7f080092;
        public static int bg_message_inscription = 0x7f080093;
        public static int bg_profile_badge = 0x7f080094;
        public static int bg_profile_circle = 0x7f080095;
        public static int bg_profile_class = 0x7f080096;
        public static int bg_resultat_coupon = 0x7f080097;
        public static int bg_splash_badge = 0x7f080098;
        public static int bg_splash_circle = 0x7f080099;
        public static int bg_step_coupon = 0x7f08009a;
        public static int calenda = 0x7f0800a3;
        public static int carte = 0x7f0800a4;
        public static int chanpion = 0x7f0800a5;
        public static int compte = 0x7f0800b9;
        public static int concoureng = 0x7f0800ba;
        public static int concours = 0x7f0800bb;
        public static int coupon = 0x7f0800bc;
        public static int dry = 0x7f0800c2;
        public static int drycleaning = 0x7f0800c3;
        public static int drylogo = 0x7f0800c4;
        public static int encours = 0x7f0800c5;
        public static int etat = 0x7f0800c6;
        public static int gagnant = 0x7f0800c7;
        public static int histoire = 0x7f0800ca;
        public static int home = 0x7f0800cb;
        public static int ic_account_24 = 0x7f0800cc;
        public static int ic_dashboard_black_24dp = 0x7f0800d6;
        public static int ic_home_black_24dp = 0x7f0800d9;
        public static int ic_launcher_background = 0x7f0800db;
        public static int ic_launcher_foreground = 0x7f0800dc;
        public static int ic_notifications_black_24dp = 0x7f0800e5;
        public static int inventaire = 0x7f0800e7;
        public static int lave1 = 0x7f0800e8;
        public static int laver = 0x7f0800e9;
        public static int laver1 = 0x7f0800ea;
        public static int liste = 0x7f0800eb;
        public static int logo = 0x7f0800ec;
        public static int phone = 0x7f080136;
        public static int policy = 0x7f080137;
        public static int price = 0x7f080138;
        public static int retour = 0x7f080139;
        public static int schedule = 0x7f08013a;
        public static int spinner_underline = 0x7f08013b;

        private drawable() {
        }
    }

    public static final class id {
        public static int btenregister = 0x7f09006e;
        public static int btlogin = 0x7f09006f;
        public static int btn = 0x7f090070;
        public static int btnAccept = 0x7f090071;
        public static int btnAdd = 0x7f090072;
        public static int btnAjouterCoupon = 0x7f090073;
        public static int btnCamera = 0x7f090074;
        public static int btnCancel = 0x7f090075;
        public static int btnClose = 0x7f090076;
        public static int btnEnregistrer = 0x7f090077;
        public static int btnGallery = 0x7f090078;
        public static int btnJouer = 0x7f090079;
        public static int btnLogout = 0x7f09007a;
        public static int btnPrendrePhoto = 0x7f09007b;
        public static int btnQuit = 0x7f09007c;
        public static int btnStay = 0x7f09007d;
        public static int btnValiderReponseTexte = 0x7f09007e;
        public static int btnVerifier = 0x7f09007f;
        public static int btnVerifierCoupon = 0x7f090080;
        public static int btphotoeleve = 0x7f090081;
        public static int btterme = 0x7f090082;
        public static int cameraPreview = 0x7f090086;
        public static int cameraSurveillance = 0x7f090087;
        public static int cardConcoursDisponibles = 0x7f090089;
        public static int cardGagnants = 0x7f09008a;
        public static int cardHoraireConcours = 0x7f09008b;
        public static int cardInscriptionConcours = 0x7f09008c;
        public static int cardLogo = 0x7f09008d;
        public static int cardMesConcours = 0x7f09008e;
        public static int cardview_eleve = 0x7f09008f;
        public static int checkAccept = 0x7f090099;
        public static int container = 0x7f0900a8;
        public static int decoTop = 0x7f0900b9;
        public static int editDateImpression = 0x7f0900d9;
        public static int editNumeroCoupon = 0x7f0900da;
        public static int editReponseTexte = 0x7f0900db;
        public static int etPrice = 0x7f0900e6;
        public static int etQty = 0x7f0900e7;
        public static int footerSplash = 0x7f0900fb;
        public static int grid1 = 0x7f090106;
        public static int grid2 = 0x7f090107;
        public static int image7 = 0x7f09011b;
        public static int image8 = 0x7f09011c;
        public static int imageadresse = 0x7f09011d;
        public static int imagehistoricite = 0x7f09011e;
        public static int imagelaver = 0x7f09011f;
        public static int imagepaiementmobil = 0x7f090120;
        public static int imageplan = 0x7f090121;
        public static int imagepresser = 0x7f090122;
        public static int imgLogoSplash = 0x7f090123;
        public static int imgPhotoEleve = 0x7f090124;
        public static int imgPhotoReference = 0x7f090125;
        public static int imgPreview = 0x7f090126;
        public static int imgVisage = 0x7f090127;
        public static int infos = 0x7f09012c;
        public static int layoutMessageVide = 0x7f090136;
        public static int ligneJaune = 0x7f09013b;
        public static int line4 = 0x7f09013e;
        public static int logo = 0x7f090143;
        public static int main = 0x7f090146;
        public static int mobile_navigation = 0x7f090163;
        public static int nav_host_fragment_activity_main1 = 0x7f090183;
        public static int nav_view = 0x7f090185;
        public static int navigation_account = 0x7f090186;
        public static int navigation_dashboard = 0x7f09018f;
        public static int navigation_home = 0x7f090191;
        public static int navigation_notifications = 0x7f090193;
        public static int progressConcours = 0x7f0901c7;
        public static int progressCoupon = 0x7f0901c8;
        public static int progressEnregistrement = 0x7f0901c9;
        public static int progressGagnants = 0x7f0901ca;
        public static int progressHoraire = 0x7f0901cb;
        public static int progressMessages = 0x7f0901cc;
        public static int progressQuestions = 0x7f0901cd;
        public static int progressSplash = 0x7f0901ce;
        public static int progressVerification = 0x7f0901cf;
        public static int radioA = 0x7f0901d3;
        public static int radioB = 0x7f0901d4;
        public static int radioC = 0x7f0901d5;
        public static int radioChoix = 0x7f0901d6;
        public static int radioD = 0x7f0901d7;
        public static int radioE = 0x7f0901d8;
        public static int radioF = 0x7f0901d9;
        public static int recyclerConcours = 0x7f0901dc;
        public static int recyclerGagnants = 0x7f0901dd;
        public static int recyclerHoraire = 0x7f0901de;
        public static int recyclerMessages = 0x7f0901df;
        public static int scroll = 0x7f0901ef;
        public static int spProduct = 0x7f090212;
        public static int spinnerConcours = 0x7f090215;
        public static int spinnerCoupon = 0x7f090216;
        public static int spinnerclasse = 0x7f090217;
        public static int spinnercommune = 0x7f090218;
        public static int spinnerdepartement = 0x7f090219;
        public static int spinnersexe = 0x7f09021a;
        public static int tableLines = 0x7f090232;
        public static int text1 = 0x7f090243;
        public static int text10 = 0x7f090244;
        public static int text2 = 0x7f090245;
        public static int text3 = 0x7f090246;
        public static int text4 = 0x7f090247;
        public static int text5 = 0x7f090248;
        public static int text6 = 0x7f090249;
        public static int text7 = 0x7f09024a;
        public static int text8 = 0x7f09024b;
        public static int text9 = 0x7f09024c;
        public static int textadresseecole = 0x7f090255;
        public static int textetablissement = 0x7f090256;
        public static int texthoneecole = 0x7f090257;
        public static int textlieunaissance = 0x7f09025e;
        public static int textnom = 0x7f09025f;
        public static int textnomparent = 0x7f090260;
        public static int textphoneparent = 0x7f090261;
        public static int textprenom = 0x7f090262;
        public static int tvGrandTotal = 0x7f090277;
        public static int txdate = 0x7f090278;
        public static int txdatenaissance = 0x7f090279;
        public static int txmotcompte = 0x7f09027a;
        public static int txnomconcours = 0x7f09027b;
        public static int txpinoublie = 0x7f09027c;
        public static int txtAdresse = 0x7f09027d;
        public static int txtAdresseEcole = 0x7f09027e;
        public static int txtBadge = 0x7f09027f;
        public static int txtBienvenue = 0x7f090280;
        public static int txtChargement = 0x7f090281;
        public static int txtClasse = 0x7f090282;
        public static int txtClasseAccueil = 0x7f090283;
        public static int txtClasseConcours = 0x7f090284;
        public static int txtClasseEleve = 0x7f090285;
        public static int txtCodeMessage = 0x7f090286;
        public static int txtConcernerMessage = 0x7f090287;
        public static int txtConcours = 0x7f090288;
        public static int txtContenuMessage = 0x7f090289;
        public static int txtDate = 0x7f09028a;
        public static int txtDateConcours = 0x7f09028b;
        public static int txtDateMessage = 0x7f09028c;
        public static int txtDescription = 0x7f09028d;
        public static int txtDescriptionConcours = 0x7f09028e;
        public static int txtDureeConcours = 0x7f09028f;
        public static int txtEcole = 0x7f090290;
        public static int txtEcoleGagnant = 0x7f090291;
        public static int txtEtat = 0x7f090292;
        public static int txtEtatVisage = 0x7f090293;
        public static int txtHeureConcours = 0x7f090294;
        public static int txtHoraire = 0x7f090295;
        public static int txtIdConcours = 0x7f090296;
        public static int txtIdentifiant = 0x7f090297;
        public static int txtInfoConcours = 0x7f090298;
        public static int txtInfoCoupon = 0x7f090299;
        public static int txtLocalisationGagnant = 0x7f09029a;
        public static int txtMatiere = 0x7f09029b;
        public static int txtMessage = 0x7f09029c;
        public static int txtMessageConcours = 0x7f09029d;
        public static int txtMessageHoraire = 0x7f09029e;
        public static int txtMessageVide = 0x7f09029f;
        public static int txtNomApplication = 0x7f0902a0;
        public static int txtNomEleve = 0x7f0902a1;
        public static int txtNomGagnant = 0x7f0902a2;
        public static int txtNumeroQuestion = 0x7f0902a3;
        public static int txtPhoneEcole = 0x7f0902a4;
        public static int txtPlace = 0x7f0902a5;
        public static int txtPrime = 0x7f0902a6;
        public static int txtPrime1 = 0x7f0902a7;
        public static int txtPrime2 = 0x7f0902a8;
        public static int txtPrime3 = 0x7f0902a9;
        public static int txtPrime4 = 0x7f0902aa;
        public static int txtPrime5 = 0x7f0902ab;
        public static int txtPrimes = 0x7f0902ac;
        public static int txtPrixCoupon = 0x7f0902ad;
        public static int txtProgression = 0x7f0902ae;
        public static int txtQuestion = 0x7f0902af;
        public static int txtResultatCoupon = 0x7f0902b0;
        public static int txtScore = 0x7f0902b1;
        public static int txtSexe = 0x7f0902b2;
        public static int txtSlogan = 0x7f0902b3;
        public static int txtSoldeEleve = 0x7f0902b4;
        public static int txtSousTitre = 0x7f0902b5;
        public static int txtStatutParticipation = 0x7f0902b6;
        public static int txtSurveillance = 0x7f0902b7;
        public static int txtTelephone = 0x7f0902b8;
        public static int txtTemps = 0x7f0902b9;
        public static int txtTerms = 0x7f0902ba;
        public static int txtadresse = 0x7f0902bb;
        public static int txtphone = 0x7f0902bc;
        public static int zoneReponseTexte = 0x7f0902d7;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_adresses_client = 0x7f0c001c;
        public static int activity_ajouter_coupon = 0x7f0c001d;
        public static int activity_aller_jouer = 0x7f0c001e;
        public static int activity_catalogue_prix_vetement = 0x7f0c001f;
        public static int activity_concours = 0x7f0c0020;
        public static int activity_enregistrer_concours = 0x7f0c0021;
        public static int activity_gagnants = 0x7f0c0022;
        public static int activity_historicite = 0x7f0c0023;
        public static int activity_horaire_concours = 0x7f0c0024;
        public static int activity_laver_presser = 0x7f0c0025;
        public static int activity_main = 0x7f0c0026;
        public static int activity_main1 = 0x7f0c0027;
        public static int activity_plan_abonement = 0x7f0c0028;
        public static int activity_pressez_vements = 0x7f0c0029;
        public static int activity_questionnaire_concours = 0x7f0c002a;
        public static int activity_register = 0x7f0c002b;
        public static int activity_remise_credit = 0x7f0c002c;
        public static int activity_request_client = 0x7f0c002d;
        public static int activity_splash = 0x7f0c002e;
        public static int activity_validation_requette = 0x7f0c002f;
        public static int activity_verification_identite = 0x7f0c0030;
        public static int dialog_coupon = 0x7f0c0041;
        public static int dialog_photo = 0x7f0c0042;
        public static int fragment_account = 0x7f0c0043;
        public static int fragment_dashboard = 0x7f0c0044;
        public static int fragment_home = 0x7f0c0045;
        public static int fragment_notifications = 0x7f0c0046;
        public static int item_concours = 0x7f0c0049;
        public static int item_concours_participation = 0x7f0c004a;
        public static int item_gagnant = 0x7f0c004b;
        public static int item_horaire_concours = 0x7f0c004c;
        public static int item_message = 0x7f0c004d;
        public static int itemhoraire = 0x7f0c004e;
        public static int sheet_confirm_exit = 0x7f0c008d;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 0x7f0e0000;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_background = 0x7f0f0001;
        public static int ic_launcher_foreground = 0x7f0f0002;
        public static int ic_launcher_round = 0x7f0f0003;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int mobile_navigation = 0x7f100000;

        private navigation() {
        }
    }

    public static final class string {
        public static int action_settings = 0x7f13001b;
        public static int app_name = 0x7f13001d;
        public static int menu_gallery = 0x7f130071;
        public static int menu_home = 0x7f130072;
        public static int menu_politic = 0x7f130073;
        public static int menu_slideshow = 0x7f130074;
        public static int nav_header_desc = 0x7f1300b9;
        public static int nav_header_subtitle = 0x7f1300ba;
        public static int nav_header_title = 0x7f1300bb;
        public static int navigation_drawer_close = 0x7f1300be;
        public static int navigation_drawer_open = 0x7f1300bf;
        public static int title_activity_main1 = 0x7f1300cc;
        public static int title_activity_main2 = 0x7f1300cd;
        public static int title_dashboard = 0x7f1300ce;
        public static int title_home = 0x7f1300cf;
        public static int title_notifications = 0x7f1300d0;
        public static int title_presser = 0x7f1300d1;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_PresseMinute = 0x7f140077;
        public static int Base_Theme_PresseMinute_AppBarOverlay = 0x7f140078;
        public static int Base_Theme_PresseMinute_NoActionBar = 0x7f140079;
        public static int Base_Theme_PresseMinute_PopupOverlay = 0x7f14007a;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f160000;
        public static int data_extraction_rules = 0x7f160001;
        public static int file_paths = 0x7f160002;
        public static int network_security_config = 0x7f160007;

        private xml() {
        }
    }
}
