package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for Attirance: the
 * realmGet$/realmSet$ pair of each stored field, which the model implements itself.
 */
public interface AttiranceRealmProxyInterface {
    String realmGet$attributObjet();
    void realmSet$attributObjet(String value);

    String realmGet$entite();
    void realmSet$entite(String value);

    Boolean realmGet$isChecked();
    void realmSet$isChecked(Boolean value);

    String realmGet$key();
    void realmSet$key(String value);

    String realmGet$name();
    void realmSet$name(String value);

    String realmGet$valeur();
    void realmSet$valeur(String value);
}
