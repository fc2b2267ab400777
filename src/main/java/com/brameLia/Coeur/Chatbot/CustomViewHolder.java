/*
 * Incoming message holder whose binding only blanks the time label and skips the base class
 * binding.
 */
package com.brameLia.Coeur.Chatbot;

import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomViewHolder extends MessageHolders.BaseIncomingMessageViewHolder<Message> {


    public CustomViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Message message) {
        time.setText("");
    }
}
