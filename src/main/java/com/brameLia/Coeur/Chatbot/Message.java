package com.brameLia.Coeur.Chatbot;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.Date;

/**
 * Message de la liste du chatbot : une question avec les choix (attirances) proposés à
 * l'utilisateur, ou un texte libre.
 */
public class Message implements IMessage {
    private String id;
    private String text;
    private Author user;
    private Date createdAt;
    private String image; // réponse possible
    private ArrayList<Attirance> attirances = new ArrayList<>();
    private Boolean onStart = false; // vrai pour le questionnaire du lancement, faux pour celui des préférences

    public Message(String id, String text, Author user, Date createdAt) {
        this.id = id;
        this.text = text;
        this.user = user;
        this.createdAt = createdAt;
    }

    public Message(String id, String text, Author user, Date createdAt, String image) {
        this(id, text, user, createdAt);
        this.image = image;
    }

    public Message(String id, String text, Author user, Date createdAt, ArrayList<Attirance> attirances, boolean onStart) {
        this(id, text, user, createdAt);
        this.attirances = attirances;
        this.onStart = onStart;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Author getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    public ArrayList<Attirance> getAttirances() {
        return attirances;
    }

    public Boolean getOnStart() {
        return onStart;
    }
}
