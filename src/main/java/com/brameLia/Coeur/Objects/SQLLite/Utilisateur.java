package com.brameLia.Coeur.Objects.SQLLite;

import android.location.Location;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.annotations.SerializedName;
import com.brameLia.Coeur.API.UtilisateurApiManager;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Chatbot.Attirance;
import com.brameLia.Coeur.EventBusMessage.onUserLevelUp;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.DebugUtilities;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UtilisateurRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.File;
import java.util.Date;

/**
 * Realm model of the single local user account. Every static helper opens its own Realm with the
 * user-account configuration, works on the first Utilisateur found, and closes the Realm before
 * returning. Realm's findFirst returns null when no user is stored, so the getters fall back to
 * their initial default through the caught exception.
 */
public class Utilisateur extends RealmObject implements UtilisateurRealmProxyInterface {

    // Valeurs du compte utilisateur
    @Required
    private String nom;
    /**
     * These names are the JSON keys Gson uses when mapping this object to and from the server
     * format.
     */
    @SerializedName("USER_EMAIL")
    @Required
    private String email;
    @SerializedName("USER_PASSWORD")
    @Required
    private String motDePasse;

    private String sessionId;

    @Required
    private String prenom;

    @Required
    private String pseudo;

    @Required
    private String dateDeNaissance;

    // Chemin local du fichier de l'avatar de l'utilisateur
    @Required
    private String logoNomFichierLocal;
    // Adresse de l'avatar de l'utilisateur sur le serveur
    @SerializedName("USER_AVATAR")
    @com.google.gson.annotations.Expose
    private String logoNomFichierServeur;

    // Compte crée ?
    @Required
    private Boolean aCreeSonCompte;

    @SerializedName("USER_FB_ID")
    private String facebook_access_token;

    private Long facebook_access_expires;
    ////////////////////////////////////////////////

    @Required
    private Integer points; // nombre de points du compte utilisateur

    @Required
    private Double nombreKilometresParcourus; // nombre de kilometres parcourus par cet utilisateur

    @Required
    private Boolean hasSendApiKey; // l'utilisateur a-t-il envoyé sa clé api ?

    /**
     * The primary key must be unique among stored users and is given when the object is created.
     */
    @PrimaryKey
    @Required
    @com.google.gson.annotations.Expose
    @SerializedName("USER_ID")
    private Integer idUser;

    /**
     * Chatbot choices. They are reachable only through the realmGet$/realmSet$ pair below, which
     * uses a raw RealmList.
     */
    private RealmList<Attirance> attirances; // choix de l'utilisateur concernant le chatbot

    public Utilisateur()
    {
        this.setEmail("");
        this.setMotDePasse("");
        this.setLogoNomFichierLocal("");
        this.setLogoNomFichierServeur("");
        this.setaCreeSonCompte(false);
        this.setFacebook_access_token("");
        this.setPoints(0);
        this.setNombreKilometresParcourus(0.0);
        this.setHasSendApiKey(false);
        this.setNom("");
        this.setPrenom("");
        this.setDateDeNaissance("");
        this.setPseudo("");
        this.setSessionId("");
    }


    /**
     * Récupérer le nom d'un utilisateur
     */
    public static String getUserName() {
        // Stays empty when no user is stored or the read fails.
        String utilisateurName = "";
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            utilisateurName = utilisateur.getNom();
        }catch (Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
        return utilisateurName;
    }

    /**
     * Récupérer E-Mail de l'utilisateur
     */
    public static String getUserEmail() {
        // Stays empty when no user is stored or the read fails.
        String utilisateurEmail = "";
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            utilisateurEmail = utilisateur.getEmail();
        }catch (Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
        return utilisateurEmail;
    }


    /**
     * Mettre l'avatar de l'utilisateur dans l'image
     */
    public static void setUserAvatar(ImageView imageView){

        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try
        {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            DebugUtilities.displayInConsole("LOGO : " + utilisateur.getLogoNomFichierLocal());
            // On utilise Glide pour mettre l'avatar
            if(utilisateur.getLogoNomFichierLocal().equals("") || new File(utilisateur.getLogoNomFichierLocal()).exists()==false)
            {
                if(utilisateur.getLogoNomFichierServeur().equals("")==false)
                    Glide.with(MonumentTrackerApplication.context).load(utilisateur.getLogoNomFichierServeur()).into(imageView);
                else
                    Glide.with(MonumentTrackerApplication.context).load(R.drawable.avatar2).into(imageView);
            }
            else
                Glide.with(MonumentTrackerApplication.context).load(new File(utilisateur.getLogoNomFichierLocal())).into(imageView);

        }catch (Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
    }


    /**
     * Récupérer le mot de passe de l'utilisateur
     */
    public static String getUserPassword() {
        // Stays empty when no user is stored or the read fails.
        String utilisateurpassword = "";
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            utilisateurpassword = utilisateur.getMotDePasse();
        }catch (Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
        return utilisateurpassword;

    }

    /**
     * Récupérer le Pseudo de l'utilisateur
     */
    public static String getUserPseudo() {
        String utilisateurpseudo = "";
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            // An empty pseudo is replaced by the default_username string resource. A null pseudo
            // throws, is caught, and an empty string is returned.
            if(utilisateur.getPseudo().equals(""))
                utilisateurpseudo = MonumentTrackerApplication.context.getString(R.string.default_username);
            else
                utilisateurpseudo = utilisateur.getPseudo();
        }catch (Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
        return utilisateurpseudo;

    }

    /**
     * Récupérer le token facebook de l'utilisateur
     */
    public static String getUserFacebookAccessToken() {
        String utilisateurfacebookaccesstoken = "";
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            utilisateurfacebookaccesstoken = utilisateur.getFacebook_access_token();
            // A null token is returned as an empty string, so callers can compare it without a
            // null check.
            if(utilisateurfacebookaccesstoken==null || utilisateurfacebookaccesstoken.equals(null))
                utilisateurfacebookaccesstoken = "";
        }catch (Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
        return utilisateurfacebookaccesstoken;

    }


    /**
     * Récupérer le niveau de l'utilisateur
     */
    public static String getUserLevel() {
        return "";
    }


    /**
     * Récupérer le nombre de points de l'utilisateur
     */
    public static Integer getUserPoints() {
        // 0 is returned when no user is stored or the read fails.
        Integer userPoints = 0;
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try
        {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            userPoints = utilisateur.getPoints();
        }catch (Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
        return userPoints;
    }


    /**
     * Vérifie si l'utilisateur existe déjà sur le systeme ou non et si il n'existe pas on le crée
     */
    public static void createUserIfNeeded(){
        try{
            // getUserNumber returns null when counting fails. Unboxing it for this comparison then
            // throws, the outer catch handles it, and no user is created. A user is created only
            // when the count is exactly 0.
            if(getUserNumber() == 0) {
                // The chatbot-hide preference is reset before the Realm is opened, so it is
                // cleared even if creating the user fails afterwards.
                Prefs.putBoolean("SHARED_PREFERENCES_HIDE_CHATBOT", false);
                // Get a Realm instance for this thread
                Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());

                try {
                    // All writes must be wrapped in a realm transaction
                    realm.beginTransaction();
                    // Ajout d'un utilisateur
                    String sessionId = UtilisateurApiManager.getSessionIdForCurrentUser();
                    // The primary key has to be supplied at creation, so the id comes from
                    // UtilisateurApiManager here rather than from a setter later. The call must
                    // sit inside the transaction opened just above.
                    realm.createObject(Utilisateur.class,UtilisateurApiManager.getIdForCurrentUser());
                    // A session id is stored only when it has more than one character. Null, empty
                    // or one-character ids leave the empty value set by the constructor. Because
                    // the count was 0, findFirst returns the object just created.
                    if(sessionId!=null && sessionId.length()>1){
                        Utilisateur userDefault = realm.where(Utilisateur.class).findFirst();
                        userDefault.setSessionId(sessionId);
                    }

                    getCurrentUserId().intValue();
                    realm.commitTransaction();
                } catch (Exception ex) {
                    new ExceptionManager(ex, MonumentTrackerApplication.context);
                    // The guard cancels only a transaction that is actually open, so a failure
                    // before or after the transaction does not raise a second error here.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
                realm.close();
            }
        }catch (Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
    }

    /**
     * Retourne le nombre d'utilisateur dans SQLLite
     */
    public static  Long getUserNumber() {
        // Stays null when the count fails. Callers that unbox the result must expect that.
        Long nbUsers = null;
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            nbUsers = realm.where(Utilisateur.class).count();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);

        }
        realm.close();
        return nbUsers;
    }

    /**
     * Récupérer l'utilisateur stocké sur SQLLite
     */
    public static Utilisateur getCurrentUser(){
        Utilisateur user = new Utilisateur();
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try{
            // findFirst yields null when no user exists, so the fresh Utilisateur above is
            // returned only when the query itself throws. A stored user is returned as a copy,
            // readable once the Realm is closed.
            user = realm.where(Utilisateur.class).findFirst();
            if (user != null) user = realm.copyFromRealm(user);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);

        }
        realm.close();
        return user;
    }


    /**
     * Mise à jour de l'id utilisateur
     */
    public static void setCurrentUserId(int id){
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        // The id is the primary key, which a stored object can't change: the user is stored again
        // under the new id, in a transaction, and the old row deleted.
        realm.beginTransaction();
        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            Utilisateur utilisateurAvecSonId = realm.copyFromRealm(utilisateur);
            utilisateurAvecSonId.setIdUser(id);
            utilisateur.deleteFromRealm();
            realm.copyToRealmOrUpdate(utilisateurAvecSonId);
            realm.commitTransaction();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
            realm.cancelTransaction();
        }
        realm.close();
    }


    /**
     * Récupérer l'id de l'utilisateur courant
     */
    public static Integer getCurrentUserId(){
        // 1 is returned when no user is stored or the read fails.
        Integer idUser = 1;
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            idUser = utilisateur.getIdUser();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);

        }
        realm.close();
        return idUser;
    }

    /**
     * Ici, c'est la session ID que l'on récupère
     */
    public static String getCurrentUserSessionId(){
        // Stays empty when no user is stored or the read fails.
        String sessionId = "";
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            sessionId = utilisateur.getSessionId();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);

        }
        realm.close();
        return sessionId;
    }

    /**
     *  Permet de conserver le fait que l'utilisateur a bien crée son compte
     */
    public static void userHasCreateHisAccount() {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());

        // All writes must be wrapped in a realm transaction
        realm.beginTransaction();
        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            // The flag is only ever set to true here. Nothing in this class resets it.
            utilisateur.setaCreeSonCompte(true);
            realm.commitTransaction();
        } catch (Exception ex) {
            realm.cancelTransaction();
            new ExceptionManager(ex, MonumentTrackerApplication.context);
        }
        DebugUtilities.displayInConsole("MISE A JOUR USER FAITE");
        realm.close();

    }

    /**
     * Conserver le fait que l'utilisateur a envoyé sa clé api
     */
    public static void userHasSendApiKey() {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());

        // All writes must be wrapped in a realm transaction
        realm.beginTransaction();
        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            // Set to true only. hasUserSendApiKey reads it back, returning false when no user
            // exists.
            utilisateur.setHasSendApiKey(true);
            realm.commitTransaction();
        } catch (Exception ex) {
            realm.cancelTransaction();
            new ExceptionManager(ex, MonumentTrackerApplication.context);
        }
        DebugUtilities.displayInConsole("MISE A JOUR USER FAITE");
        realm.close();

    }

    /**
     * Permet de savoir s'il un utilisateur à déjà envoyé sa clé api ou non
     */
    public static Boolean hasUserSendApiKey(){
        Boolean hasUserSendApiKey = false;
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());

        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            DebugUtilities.displayInConsole("UTILISATEUR : "+ utilisateur.getHasSendApiKey());
            hasUserSendApiKey = utilisateur.getHasSendApiKey();
        } catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
        return hasUserSendApiKey;
    }


    /**
     * Permet de savoir si un utilisateur a déjà crée son compte utilisateur ou non
     */
    public static Boolean hasUserCreateHisAccount(){
        Boolean hasCreateHisAccount = false;
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());

        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            // false is returned when no user is stored or the read fails.
            hasCreateHisAccount = utilisateur.isaCreeSonCompte();
        } catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
        return hasCreateHisAccount;
    }


    /**
     * Permet de savoir le nombre de kilomètres parcourus par l'utilisateur
     */
    public static Integer getNombreDeKilometresParcourusForCurrentUser() {
        Integer nombreDeKilometresParcourus = 0;

        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());

        try {
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            // The stored Double is truncated towards zero, so 12.9 is returned as 12. If no user
            // is stored, the NullPointerException is caught and 0 is returned.
            nombreDeKilometresParcourus = utilisateur.getNombreKilometresParcourus().intValue();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();

        return nombreDeKilometresParcourus;

    }


    /**
     * Permet de mettre à jour le nombre de kilometres parcourus par un utilisateur
     */
    public static void updateNombreDeKilometresParcourusFor(Location location){

        DebugUtilities.displayInConsole("******************************************************************");
        DebugUtilities.displayInConsole("*****  MISE A JOUR DU NOMBRE DE KMS PARCOURUS                               ****");
        // Only the last stored position is read here; the new location is never saved by this
        // method. With no previous position, nothing is added. When one exists, location must be
        // non-null, because the log line below reads it outside the try.
        Location lastUserLocation = UtilisateurPositions.getLastLocationFromUser();
        if(lastUserLocation!=null){
            DebugUtilities.displayInConsole("LAST USER LOCATION : "+lastUserLocation.getLatitude()+" "+lastUserLocation.getLongitude());
            DebugUtilities.displayInConsole("NEW USER LOCATION : "+location.getLatitude()+" "+ location.getLongitude());
            // Get a Realm instance for this thread
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());

            try {
                realm.beginTransaction();
                Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
                DebugUtilities.displayInConsole("****************************************************************************");
                DebugUtilities.displayInConsole("OLD : "+utilisateur.getNombreKilometresParcourus());
                DebugUtilities.displayInConsole("****************************************************************************");
                // Location.distanceTo returns metres as a float, turned into kilometres before it
                // is added to the stored total. For example, two fixes 1.5 km apart add 1.5.
                utilisateur.setNombreKilometresParcourus(utilisateur.getNombreKilometresParcourus() + (location.distanceTo(lastUserLocation) / 1000));
                DebugUtilities.displayInConsole("****************************************************************************");
                DebugUtilities.displayInConsole("DISTANCE PARCOURUE EN M : "+location.distanceTo(lastUserLocation));
                DebugUtilities.displayInConsole("****************************************************************************");
                DebugUtilities.displayInConsole("****************************************************************************");
                DebugUtilities.displayInConsole("NEW : "+utilisateur.getNombreKilometresParcourus());
                DebugUtilities.displayInConsole("****************************************************************************");
                realm.commitTransaction();
            } catch (Exception ex) {
                realm.cancelTransaction();
                new ExceptionManager(ex, MonumentTrackerApplication.context);
            }
            realm.close();
            DebugUtilities.displayInConsole("******************************************************************");

        }
    }

    /**
     * Mise à jour de l'access ID de facebook
     */
    public static void updateUtilisateurFacebookToken(String accessToken) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            // All writes must be wrapped in a realm transaction
            realm.beginTransaction();
            Utilisateur utilisateur = realm.where(Utilisateur.class).findFirst();
            // The given token replaces the stored one as is, including a null or empty value.
            utilisateur.setFacebook_access_token(accessToken);
            realm.commitTransaction();
        } catch (Exception ex) {
            new ExceptionManager(ex, MonumentTrackerApplication.context);
            realm.cancelTransaction();
        }
        realm.close();
    }


    /**
     * Mise à jour du user avec les valeurs du profil Facebook
     */
    public static void updateUtilisateurWithFacebookRegister(String nom, String email) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            realm.beginTransaction();
            Utilisateur uDefault = realm.where(Utilisateur.class).findFirst();
            // Both values overwrite the stored ones as given. nom and email are @Required, so a
            // null makes the write fail, and the transaction is cancelled.
            uDefault.setNom(nom);
            uDefault.setEmail(email);
            realm.commitTransaction();
        } catch (Exception ex) {
            new ExceptionManager(ex, MonumentTrackerApplication.context);
            realm.cancelTransaction();
        }
        realm.close();
    }

    /**
     * Permet d'ajouter le nombre de points que vient de gagner l'utilisateur à ses points
     */
    public static void addPointsToUserPoints(int points) {
        Boolean userHasPassedLevel = false;
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            realm.beginTransaction();
            Utilisateur uDefault = realm.where(Utilisateur.class).findFirst();
            // The level-up test uses the new total and counts reaching the maximum exactly. For
            // example, 90 points plus 10 against a maximum of 100 gives 100 >= 100, which is a
            // level-up. The maximum is read before the new total is committed.
            if((uDefault.getPoints() + points) >= Niveau.getMaxPointsForCurrentLevelOfUser())
                userHasPassedLevel = true;

            uDefault.setPoints(uDefault.getPoints() + points);
            realm.commitTransaction();
        } catch (Exception ex) {
            new ExceptionManager(ex, MonumentTrackerApplication.context);
            realm.cancelTransaction();
        }
        realm.close();

        // The level event is recorded and posted only after this Realm has been closed, so neither
        // runs inside the points transaction.
        if(userHasPassedLevel){
            // Enregistrement de l'événement de niveau
            Event.createEvent(new Event(Event.NOM_CLASSE_NIVEAU, Niveau.getIdLevelForUser()));
            // Notification du passage de niveau
            MonumentTrackerApplication.eventBus.post(new onUserLevelUp());

        }

    }


    /**
     * Mise à jour du user avec les valeurs du formulaire
     */
    public static void updateUtilisateurWithNormalRegister(String password, String email) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            realm.beginTransaction();
            Utilisateur uDefault = realm.where(Utilisateur.class).findFirst();
            // email and motDePasse are @Required, so passing null fails the write, and the
            // transaction is cancelled with nothing changed.
            uDefault.setEmail(email);
            uDefault.setMotDePasse(password);
            realm.commitTransaction();
        } catch (Exception ex) {
            new ExceptionManager(ex, MonumentTrackerApplication.context);
            realm.cancelTransaction();
        }
        realm.close();

    }


    /**
     * Permet de récupérer le token d'accès facebook pour l'utilisateur courant
     */
    public static String getAccessTokenForCurrentUser() {

        String accessToken = "";

        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            Utilisateur uDefault = realm.where(Utilisateur.class).findFirst();
            accessToken = uDefault.getFacebook_access_token();
            realm.commitTransaction();
        } catch (Exception ex) {
            if(realm.isInTransaction()){
                realm.cancelTransaction();
            }
            new ExceptionManager(ex, MonumentTrackerApplication.context);
        }
        realm.close();
        return accessToken;
    }

    /**
     * Permet de mettre l'avatar de l'utilisateur dans un élément graphique
     */
    public static void putAvatarIn(ImageView imageViewElement) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {

            Utilisateur uDefault = realm.where(Utilisateur.class).findFirst();
            // Unlike setUserAvatar, there is no fallback here. When the local file is missing, the
            // ImageView is left untouched.
            if(new File(uDefault.getLogoNomFichierLocal()).exists()) {
                Glide.with(MonumentTrackerApplication.context)
                        .load(new File(uDefault.getLogoNomFichierLocal()))
                        .signature(new StringSignature(""+new Date().getTime()))
                        .into(imageViewElement);
            }
        } catch (Exception ex) {
            new ExceptionManager(ex, MonumentTrackerApplication.context);
        }
        realm.close();
    }

    /**
     * Accessors go through the realmGet$/realmSet$ methods so Realm's proxy can redirect field
     * access on managed objects to the stored row.
     */
    public String getNom() {
        return realmGet$nom();
    }

    public void setNom(String nom) {
        realmSet$nom(nom);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getMotDePasse() {
        return realmGet$motDePasse();
    }

    public void setMotDePasse(String motDePasse) {
        realmSet$motDePasse(motDePasse);
    }

    public String getLogoNomFichierLocal() {
        return realmGet$logoNomFichierLocal();
    }

    public void setLogoNomFichierLocal(String logoNomFichierLocal) {
        realmSet$logoNomFichierLocal(logoNomFichierLocal);
    }

    public String getLogoNomFichierServeur() {
        return realmGet$logoNomFichierServeur();
    }

    public void setLogoNomFichierServeur(String logoNomFichierServeur) {
        realmSet$logoNomFichierServeur(logoNomFichierServeur);
    }

    public Boolean isaCreeSonCompte() {
        return realmGet$aCreeSonCompte();
    }

    public void setaCreeSonCompte(Boolean aCreeSonCompte) {
        realmSet$aCreeSonCompte(aCreeSonCompte);
    }

    public String getFacebook_access_token() {
        return realmGet$facebook_access_token();
    }

    public void setFacebook_access_token(String facebook_access_token) {
        realmSet$facebook_access_token(facebook_access_token);
    }

    public Long getFacebook_access_expires() {
        return realmGet$facebook_access_expires();
    }

    public void setFacebook_access_expires(Long facebook_access_expires) {
        realmSet$facebook_access_expires(facebook_access_expires);
    }

    public Integer getPoints() {
        return realmGet$points();
    }

    public void setPoints(Integer points) {
        realmSet$points(points);
    }

    public Double getNombreKilometresParcourus() {
        return realmGet$nombreKilometresParcourus();
    }

    public void setNombreKilometresParcourus(Double nombreKilometresParcourus) {
        realmSet$nombreKilometresParcourus(nombreKilometresParcourus);
    }

    public Integer getIdUser() {
        return realmGet$idUser();
    }

    public void setIdUser(Integer idUser) {
        realmSet$idUser(idUser);
    }

    public Boolean getHasSendApiKey() {
        return realmGet$hasSendApiKey();
    }

    public void setHasSendApiKey(Boolean hasSendApiKey) {
        realmSet$hasSendApiKey(hasSendApiKey);
    }

    public String getPrenom() {
        return realmGet$prenom();
    }

    public void setPrenom(String prenom) {
        realmSet$prenom(prenom);
    }

    public String getDateDeNaissance() {
        return realmGet$dateDeNaissance();
    }

    public void setDateDeNaissance(String dateDeNaissance) {
        realmSet$dateDeNaissance(dateDeNaissance);
    }

    public String getPseudo() {
        return realmGet$pseudo();
    }

    public void setPseudo(String pseudo) {
        realmSet$pseudo(pseudo);
    }

    public String getSessionId() {
        return realmGet$sessionId();
    }

    public void setSessionId(String sessionId) {
        realmSet$sessionId(sessionId);
    }

    /**
     * Permet de mettre à jour la session id de l'utilisateur courant
     */
    public static void updateCurrentUserSessionId(String session) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            // A transaction is started only if none is open on this instance. If one already is,
            // the commit below ends it as well.
            if(realm.isInTransaction()==false){
                realm.beginTransaction();
            }
            Utilisateur user = realm.where(Utilisateur.class).findFirst();
            // On vérifie que l'on met à jour la session id que si elle est correcte
            if(session!=null && session.length()>1)
                user.setSessionId(session);
            if(realm.isInTransaction()){
                realm.commitTransaction();
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
            if(realm.isInTransaction()){
                realm.cancelTransaction();
            }
        }
        realm.close();
    }

    /**
     * These return or assign the plain fields. On managed objects the Realm proxy overrides them.
     */
    @Override
    public Boolean realmGet$aCreeSonCompte() {
        return aCreeSonCompte;
    }

    @Override
    public RealmList realmGet$attirances() {
        return attirances;
    }

    @Override
    public String realmGet$dateDeNaissance() {
        return dateDeNaissance;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public Long realmGet$facebook_access_expires() {
        return facebook_access_expires;
    }

    @Override
    public String realmGet$facebook_access_token() {
        return facebook_access_token;
    }

    @Override
    public Boolean realmGet$hasSendApiKey() {
        return hasSendApiKey;
    }

    @Override
    public Integer realmGet$idUser() {
        return idUser;
    }

    @Override
    public String realmGet$logoNomFichierLocal() {
        return logoNomFichierLocal;
    }

    @Override
    public String realmGet$logoNomFichierServeur() {
        return logoNomFichierServeur;
    }

    @Override
    public String realmGet$motDePasse() {
        return motDePasse;
    }

    @Override
    public String realmGet$nom() {
        return nom;
    }

    @Override
    public Double realmGet$nombreKilometresParcourus() {
        return nombreKilometresParcourus;
    }

    @Override
    public Integer realmGet$points() {
        return points;
    }

    @Override
    public String realmGet$prenom() {
        return prenom;
    }

    @Override
    public String realmGet$pseudo() {
        return pseudo;
    }

    @Override
    public String realmGet$sessionId() {
        return sessionId;
    }

    @Override
    public void realmSet$aCreeSonCompte(Boolean aCreeSonCompte) {
        this.aCreeSonCompte = aCreeSonCompte;
    }

    @Override
    public void realmSet$attirances(RealmList attirances) {
        this.attirances = attirances;
    }

    @Override
    public void realmSet$dateDeNaissance(String dateDeNaissance) {
        this.dateDeNaissance = dateDeNaissance;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$facebook_access_expires(Long facebook_access_expires) {
        this.facebook_access_expires = facebook_access_expires;
    }

    @Override
    public void realmSet$facebook_access_token(String facebook_access_token) {
        this.facebook_access_token = facebook_access_token;
    }

    @Override
    public void realmSet$hasSendApiKey(Boolean hasSendApiKey) {
        this.hasSendApiKey = hasSendApiKey;
    }

    @Override
    public void realmSet$idUser(Integer idUser) {
        this.idUser = idUser;
    }

    @Override
    public void realmSet$logoNomFichierLocal(String logoNomFichierLocal) {
        this.logoNomFichierLocal = logoNomFichierLocal;
    }

    @Override
    public void realmSet$logoNomFichierServeur(String logoNomFichierServeur) {
        this.logoNomFichierServeur = logoNomFichierServeur;
    }

    @Override
    public void realmSet$motDePasse(String motDePasse) {
        this.motDePasse = motDePasse;
    }

    @Override
    public void realmSet$nom(String nom) {
        this.nom = nom;
    }

    @Override
    public void realmSet$nombreKilometresParcourus(Double nombreKilometresParcourus) {
        this.nombreKilometresParcourus = nombreKilometresParcourus;
    }

    @Override
    public void realmSet$points(Integer points) {
        this.points = points;
    }

    @Override
    public void realmSet$prenom(String prenom) {
        this.prenom = prenom;
    }

    @Override
    public void realmSet$pseudo(String pseudo) {
        this.pseudo = pseudo;
    }

    @Override
    public void realmSet$sessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
