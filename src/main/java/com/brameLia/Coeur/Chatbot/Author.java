package com.brameLia.Coeur.Chatbot;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * Auteur d'un message du chatbot : "incoming" pour le chatbot, "outcoming" pour l'utilisateur
 * (l'id est comparé à celui de l'expéditeur de la liste des messages).
 */
public class Author implements IUser {
    private String id;
    private String name;
    private String avatar;

    public Author(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
