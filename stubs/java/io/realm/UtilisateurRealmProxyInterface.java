package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for Utilisateur: the
 * realmGet$/realmSet$ pair of each stored field, which the model implements itself.
 */
public interface UtilisateurRealmProxyInterface {
    Boolean realmGet$aCreeSonCompte();
    void realmSet$aCreeSonCompte(Boolean value);

    RealmList<com.brameLia.Coeur.Chatbot.Attirance> realmGet$attirances();
    void realmSet$attirances(RealmList<com.brameLia.Coeur.Chatbot.Attirance> value);

    String realmGet$dateDeNaissance();
    void realmSet$dateDeNaissance(String value);

    String realmGet$email();
    void realmSet$email(String value);

    Long realmGet$facebook_access_expires();
    void realmSet$facebook_access_expires(Long value);

    String realmGet$facebook_access_token();
    void realmSet$facebook_access_token(String value);

    Boolean realmGet$hasSendApiKey();
    void realmSet$hasSendApiKey(Boolean value);

    Integer realmGet$idUser();
    void realmSet$idUser(Integer value);

    String realmGet$logoNomFichierLocal();
    void realmSet$logoNomFichierLocal(String value);

    String realmGet$logoNomFichierServeur();
    void realmSet$logoNomFichierServeur(String value);

    String realmGet$motDePasse();
    void realmSet$motDePasse(String value);

    String realmGet$nom();
    void realmSet$nom(String value);

    Double realmGet$nombreKilometresParcourus();
    void realmSet$nombreKilometresParcourus(Double value);

    Integer realmGet$points();
    void realmSet$points(Integer value);

    String realmGet$prenom();
    void realmSet$prenom(String value);

    String realmGet$pseudo();
    void realmSet$pseudo(String value);

    String realmGet$sessionId();
    void realmSet$sessionId(String value);
}
