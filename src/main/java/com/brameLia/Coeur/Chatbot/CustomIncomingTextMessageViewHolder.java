/*
 * Binds each incoming chatbot bubble in two stages: it first shows a typing animation, then three
 * seconds later reveals the text. When the message carries Attirances, it also shows a
 * three-column grid of choices with a validate button. Validating marks GlobalDatas' current
 * question as done and asks PopupChatbot for the next question, from the start flow or the push
 * flow depending on the message. PopupChatbot's first-bubble flag is read and cleared on every
 * bind, so only the first bubble bound after it is set shows the avatar.
 */
package com.brameLia.Coeur.Chatbot;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.R;
import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomIncomingTextMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message> {

    private RecyclerView preferences;
    private LinearLayout valider;
    private final Handler handler = new Handler();

    public CustomIncomingTextMessageViewHolder(View itemView) {
        super(itemView);
        preferences = itemView.findViewById(R.id.listPreferences);
        valider = itemView.findViewById(R.id.BT_valider_prefs);
    }

    @Override
    public void onBind(final Message message) {
        super.onBind(message);

        if(PopupChatbot.getFirstBubble()) userAvatar.setVisibility(View.VISIBLE);
        else userAvatar.setVisibility(View.GONE);
        PopupChatbot.setFirstBubble(false);

        // Text and separator are hidden so only the typing animation shows until the delayed block
        // runs.
        itemView.findViewById(R.id.sepa).setVisibility(View.GONE);
        text.setVisibility(View.GONE);

        try {
            // findViewById can return null if the layout lacks this view; the resulting exception
            // is reported rather than aborting the bind.
            itemView.findViewById(R.id.gif_typing).setVisibility(View.VISIBLE);
        }catch(Exception e){
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        // The Handler is tied to the looper of the thread that built the holder, the binding
        // thread. The block below runs 3000 ms after each onBind; a new bind drops the previous
        // one's, which would show the previous message in the reused bubble.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                text.setVisibility(View.VISIBLE);
                try {
                    itemView.findViewById(R.id.gif_typing).setVisibility(View.GONE);
                }catch(Exception e){
                    new ExceptionManager(e, MonumentTrackerApplication.context);
                }

                text.setText(message.getText());

                // With no Attirances both the grid and the button are hidden, which also resets a
                // recycled bubble that showed choices before.
                if(message.getAttirances().size() > 0) {
                    try {
                        preferences.setVisibility(View.VISIBLE);
                        valider.setVisibility(View.VISIBLE);
                        itemView.findViewById(R.id.sepa).setVisibility(View.VISIBLE);

                        LinearLayoutManager lmh = new LinearLayoutManager(MonumentTrackerApplication.context,LinearLayoutManager.HORIZONTAL, false);
                        GridLayoutManager lm = new GridLayoutManager(MonumentTrackerApplication.context, 3);
                        preferences.setLayoutManager(lm);
                        // The adapter captures GlobalDatas' current question when created here, so
                        // its chips respond only while holders see that same question.
                        preferences.setAdapter(new ListeViewAdapterForChatbot(message.getAttirances()));

                        valider.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A question is validated once: the listener is removed.
                                valider.setOnClickListener(null);
                                // Swaps the button into its saved state: tick icon shown and label
                                // replaced.
                                itemView.findViewById(R.id.IV_prefs_save_chatbot).setVisibility(View.VISIBLE);
                                ((TextView)itemView.findViewById(R.id.TV_valider_prefs_chatbot)).setText("Préférences sauvegardées");
                                ((TextView)itemView.findViewById(R.id.TV_valider_prefs_chatbot)).setTextSize(15);
                                GlobalDatas.getInstance().getAttirancesUser();
                                // Marks the question current at click time as answered; it differs
                                // from the one the grid was built for if the current question
                                // changed meanwhile.
                                GlobalDatas.getInstance().getQuestionsDone().put(GlobalDatas.getInstance().getCurrentQuestion(),true);
                                // getOnStart tells which flow produced this message, so the
                                // follow-up question comes from the same flow.
                                if(message.getOnStart()) PopupChatbot.addQuestion();
                                else PopupChatbot.addQuestionForPush();

                            }
                        });

                    }catch (Exception e){
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }else {
                    preferences.setVisibility(View.GONE);
                    valider.setVisibility(View.GONE);
                }
            }
        }, 3000);
    }
}
