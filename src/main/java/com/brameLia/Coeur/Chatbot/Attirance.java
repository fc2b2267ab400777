/*
 * Realm-persisted choice the chatbot can offer: an entity, one of its attributes, a value and a
 * display name, plus a checked flag, all under a primary key built from entity, attribute and
 * name. Every public getter and setter goes through the realmGet$/realmSet$ methods. On an
 * unmanaged instance these read and write the fields directly, and Realm's generated proxy
 * replaces them for managed objects. The two static helpers open the global data Realm: one
 * returns detached copies of every record, the other returns the live record matching a key.
 */
package com.brameLia.Coeur.Chatbot;

import com.google.gson.annotations.Expose;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import io.realm.AttiranceRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;

public class Attirance extends RealmObject implements AttiranceRealmProxyInterface {

    @Expose
    @Required
    private String entite; // Restaurant

    @Expose
    @Required
    private String attributObjet; // cuisin

    @Expose
    @Required
    private String valeur; // "italien"

    @Expose
    @Required
    private String name; // italien

    /**
     * Primary key, so two Attirances with the same entity, attribute and name map to one stored
     * record.
     */
    @Expose
    @PrimaryKey
    private String key; // Restaurant+cuisine+italien
    
    @Expose
    private Boolean isChecked;

    /**
     * Leaves key null until setKey is called; isChecked starts false rather than null.
     */
    public Attirance() {
        setEntite(null);
        setAttributObjet(null);
        setValeur(null);
        setName(null);
        setKey(null);
        setChecked(false);
    }

    public Attirance(String typeObjetConcerne, String attributObjet, String valeur, String name, Boolean isChecked) {
        setEntite(typeObjetConcerne);
        setAttributObjet(attributObjet);
        setValeur(valeur);
        setName(name);
        // The key joins the parts with no separator and uses name, not valeur: ("Restaurant",
        // "cuisine", "italien") gives "Restaurantcuisineitalien"; a null part becomes the text
        // "null".
        setKey(typeObjetConcerne+attributObjet+name);
        setChecked(isChecked);
    }

    public String getEntite() {
        return realmGet$entite();
    }

    public void setEntite(String entite) {
        realmSet$entite(entite);
    }

    public String getAttributObjet() {
        return realmGet$attributObjet();
    }

    public void setAttributObjet(String attributObjet) {
        realmSet$attributObjet(attributObjet);
    }

    public String getValeur() {
        return realmGet$valeur();
    }

    public void setValeur(String valeur) {
        realmSet$valeur(valeur);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }
    
    public String getKey() {
        return realmGet$key();
    }
    
    public void setKey(String key) {
        realmSet$key(key);
    }

    public Boolean getChecked(){return  realmGet$isChecked();}

    public void setChecked(Boolean checked){ realmSet$isChecked(checked);}

    /**
     * Reads every Attirance from the global data Realm. If the query throws, the exception goes to
     * ExceptionManager and the list holds whatever was added before it. The list holds copies, as the
     * Realm is closed before returning.
     */
    public static ArrayList<Attirance> getAllAttirances() {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        ArrayList<Attirance> attirances = new ArrayList<Attirance>();
        try {
            RealmResults<Attirance> attirancesRealm = realm.where(Attirance.class).findAll();
            for (int i = 0; i < attirancesRealm.size(); i++) {
                attirances.add(realm.copyFromRealm(attirancesRealm.get(i)));
                // Prints each copied key; index i matches the element just added because each pass
                // adds exactly one.
                System.out.println(attirances.get(i).getKey());
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return attirances;
    }

    /**
     * Returns the first record whose key equals the argument, read through a Realm that is left
     * open so the returned object stays readable; if the query throws, the blank instance from the
     * default constructor is returned instead.
     */
    public static Attirance findAttiranceByKey(String key) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        Attirance attirance = new Attirance();
        try {
            attirance = realm.where(Attirance.class).equalTo("key", key).findFirst();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return attirance;
    }

    /**
     * Here these accessors simply read and write the fields; for managed objects Realm's generated
     * proxy overrides them to go to the database, which is why every getter and setter above
     * routes through them.
     */
    @Override
    public String realmGet$attributObjet() {
        return this.attributObjet;
    }

    @Override
    public String realmGet$entite() {
        return this.entite;
    }

    @Override
    public Boolean realmGet$isChecked() {
        return this.isChecked;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$valeur() {
        return this.valeur;
    }

    @Override
    public void realmSet$attributObjet(String s) {
        this.attributObjet = s;
    }

    @Override
    public void realmSet$entite(String s) {
        this.entite = s;
    }

    @Override
    public void realmSet$isChecked(Boolean s) {
        this.isChecked = s;
    }

    @Override
    public void realmSet$key(String s) {
        this.key = s;
    }

    @Override
    public void realmSet$name(String s) {
        this.name = s;
    }

    @Override
    public void realmSet$valeur(String s) {
        this.valeur = s;
    }
}
