/*
 * Sets up the chat screen: it inflates the layout with the keyboard hidden and panning, then wires
 * a chatkit message list and input box to one adapter. Every avatar request loads the app logo
 * whatever URL it gets. Day headers read Today, Yesterday or a full date. Each text the user
 * submits is appended as a message from the outgoing side.
 */
package com.brameLia.Coeur.Chatbot;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.Date;

public class FragmentChatbot extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan keeps the input visible by shifting the window instead of resizing the list; the
        // keyboard stays closed when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return inflater.inflate(R.layout.fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                // The url argument is ignored, so every avatar shows the same drawable.
                Glide.with(MonumentTrackerApplication.context)
                        .load(R.drawable.monument_tracker_logo_noir_rouge)
                        .fitCenter()
                        .into(imageView);
            }
        };

        // Messages whose author id equals "outcoming" are drawn as sent by the user; all others
        // are drawn as incoming.
        final MessagesListAdapter<Message> adapter = new MessagesListAdapter<>("outcoming", imageLoader);

        MessagesList listeMsg = view.findViewById(R.id.messagesList);
        MessageInput inputMsg = view.findViewById(R.id.input);


        // Headers group messages by day; dates older than yesterday use the day-month-year
        // template.
        adapter.setDateHeadersFormatter(new DateFormatter.Formatter() {
            @Override
            public String format(Date date) {
                if (DateFormatter.isToday(date)) {
                    return "Today";
                }
                else if (DateFormatter.isYesterday(date)) {
                    return "Yesterday";
                }
                else {
                    return DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR);
                }
            }
        });

        adapter.setOnMessageViewClickListener(new MessagesListAdapter.OnMessageViewClickListener<Message>() {
            @Override
            public void onMessageViewClick(View view, Message message) {

                //callback lors du click sur la bulle
            }
        });

        //Un exemple d'utilisation de bulle et de réponse possible :

        Message msg1 = new Message("chatbot",
                "Je suis votre assistant personnel, comment puis-je vous aider ? ",
                new Author("incoming", "Chatbot", "MT"),
                new Date());

        Message msg2 = new Message("chatbot",
                "Essayez de trouver un restaurant par exemple ",
                new Author("incoming", "Chatbot", "MT"),
                new Date(), "image");       //réponse possible.

        // Submitted text becomes a message authored by "outcoming", so it lands on the user's
        // side, and addToStart with true puts it at the newest end and scrolls to it.
        inputMsg.setInputListener(new MessageInput.InputListener() {
            @Override
            public boolean onSubmit(CharSequence input) {


                //callback sur le test du user
                Message newMsg = new Message("user",
                        input.toString(),
                        new Author("outcoming", "user", "photo"),
                        new Date());
                //Ajout d'un message->
                adapter.addToStart(newMsg, true);


                // Returning true accepts the input, which lets MessageInput clear the field.
                return true;
            }
        });

        listeMsg.setAdapter(adapter);
    }
}
