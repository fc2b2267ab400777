/*
 * Defines the Realm-stored chatbot question: its text, a key derived from that text with MD5, a
 * list of Attirance choices and a locationInApp tag. The two static loaders copy every question,
 * or those for one location, out of Realm into detached objects and put the questions without
 * choices first. md5 is shared by the constructor and setKey, so the key follows the text only
 * when setKey is called again after setNomQuestion.
 */
package com.brameLia.Coeur.Chatbot;

import com.google.gson.annotations.Expose;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class QuestionChatbot extends RealmObject {


    /**
     * The key is md5(nomQuestion), so two questions with the same text get the same key.
     */
    @PrimaryKey
    @Required
    @Expose
    private String key;

    @Required
    @Expose
    private String nomQuestion;

    @Expose
    private RealmList<Attirance> attirances;

    /**
     * Compared with equalTo, an exact match, by getAllQuestionsChatbotForApplocation.
     */
    @Expose
    private String locationInApp;

    /**
     * Copies each given choice into a new RealmList; an empty input leaves an empty list. A null
     * list throws when its size is read.
     */
    public QuestionChatbot(ArrayList<Attirance> attiranceChoix, String nomQuestion, String locationInApp) {
        attirances = new RealmList<>();
        if (attiranceChoix.size() > 0) {
            for (int i = 0; i < attiranceChoix.size(); i++) {
                this.attirances.add(attiranceChoix.get(i));
            }
        } else
            this.attirances = new RealmList<Attirance>();
        this.nomQuestion = nomQuestion;
        this.key = md5(nomQuestion);
        this.locationInApp = locationInApp;

    }
    /**
     * Realm builds its objects through a public no-argument constructor; fields start as empty
     * values rather than null.
     */
    public QuestionChatbot() {
        this.nomQuestion = "";
        this.attirances = new RealmList<>();
        this.key = "";
        this.locationInApp = "";
    }

    /**
     * Returns a plain ArrayList copy, which is the form PopupChatbot passes to Message.
     */
    public ArrayList<Attirance> getArraylistAttirances() {
        ArrayList<Attirance> att = new ArrayList<>();
        for (int i = 0; i < attirances.size(); i++) {
            att.add(attirances.get(i));
        }
        return att;
    }

    public RealmList<Attirance> getAttirances() {
        return attirances;
    }

    public void setAttirances(RealmList<Attirance> attirances) {
        this.attirances = attirances;
    }

    /**
     * Appends to the current list rather than replacing it, so calling it twice with the same list
     * stores every choice twice.
     */
    public void setArrayAttirances(ArrayList<Attirance> attirances) {
        for (int i = 0; i < attirances.size(); i++) {
            this.attirances.add(attirances.get(i));
        }
    }

    public String getNomQuestion() {
        return nomQuestion;
    }

    public void setNomQuestion(String nomQuestion) {
        this.nomQuestion = nomQuestion;
    }

    public String getKey() {
        return key;
    }

    /**
     * Recomputes the key from the current text; call it after setNomQuestion to keep the two in
     * step.
     */
    public void setKey() {
        this.key = md5(this.nomQuestion);
    }

    public String getLocationInApp(){
        return locationInApp;
    }

    public void setLocationInApp(String locationInApp){
        this.locationInApp=locationInApp;
    }

    public static ArrayList<QuestionChatbot> getAllQuestionsChatbot() {
        Realm realm;
        // Each call opens its own Realm instance on the global data configuration and closes it
        // before returning.
        realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        ArrayList<QuestionChatbot> questions = new ArrayList<>();
        try {
            // copyFromRealm detaches the results, so the returned questions stay readable after
            // realm.close().
            List<QuestionChatbot> questionsRealm = realm.copyFromRealm(realm.where(QuestionChatbot.class).findAll());
            // Les questions sans choix sont placees en tete de liste
            for (int i = 0; i < questionsRealm.size(); i++) {
                // Inserting at index 0 reverses the order of choice-less questions: stored A (no
                // choices), B (choices), C (no choices) gives [C, A, B].
                if (questionsRealm.get(i).attirances.size() == 0) {
                    questions.add(0, questionsRealm.get(i));
                } else {
                    questions.add(questionsRealm.get(i));
                }
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);

        }
        // Closed after the try, so it is also closed when the query fails; the list then holds
        // what was read before the failure. It holds copies, which stay readable once closed.
        realm.close();
        return questions;
    }

    public static ArrayList<QuestionChatbot> getAllQuestionsChatbotForApplocation(String applocation) {
        Realm realm;
        realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        ArrayList<QuestionChatbot> questions = new ArrayList<>();
        try {
            // Same loading and ordering as getAllQuestionsChatbot, limited to rows whose
            // locationInApp equals applocation.
            List<QuestionChatbot> questionsRealm = realm.copyFromRealm(realm.where(QuestionChatbot.class).equalTo("locationInApp",applocation).findAll());
            for (int i = 0; i < questionsRealm.size(); i++) {
                if (questionsRealm.get(i).attirances.size() == 0) {
                    questions.add(0, questionsRealm.get(i));
                } else {
                    questions.add(questionsRealm.get(i));
                }
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);

        }
        realm.close();
        return questions;
    }


    /**
     * Returns the MD5 digest of s as lowercase hex, two characters per byte, 32 in all. getBytes
     * uses the platform default charset.
     */
    public final static String md5(String s) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] messageDigest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF reads the byte as unsigned, so -1 becomes "ff" rather than a
                // sign-extended value; 0x0A gives "a", which the loop pads to "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            digest = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

}
