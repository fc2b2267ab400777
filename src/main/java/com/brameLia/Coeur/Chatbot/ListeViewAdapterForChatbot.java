/*
 * Lists a chatbot question's Attirances as tappable choice chips and keeps GlobalDatas' user
 * Attirance list in step with what is selected. A chip's selected state is stored in its
 * TextView's enabled flag, disabled meaning selected. Its Attirance key is stored in the content
 * description, which the tap handler uses to fetch the stored record from Realm. Taps toggle a
 * chip only if the question current when the holder was created has the same name as the one
 * current when the adapter was created.
 */
package com.brameLia.Coeur.Chatbot;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.R;

import java.util.ArrayList;

public class ListeViewAdapterForChatbot extends RecyclerView.Adapter<ListeViewAdapterForChatbot.MyViewHolder> {
    private ArrayList<Attirance> attirances;
    /**
     * Read once from GlobalDatas at construction and compared by name with each holder's own
     * snapshot.
     */
    private QuestionChatbot currentQuestion;

    public ListeViewAdapterForChatbot() {
    }

    public ListeViewAdapterForChatbot(ArrayList<Attirance> data) {
        attirances = data;
        currentQuestion = GlobalDatas.getInstance().getCurrentQuestion();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        private Attirance currentAttirance;
        private final TextView choix;
        private final LinearLayout container;
        private QuestionChatbot checkedCurrentQuestion;

        public MyViewHolder(View itemView) {
            super(itemView);

            choix = itemView.findViewById(R.id.TV_choix_user);
            container = itemView.findViewById(R.id.container_choix_chatbot);
            checkedCurrentQuestion = GlobalDatas.getInstance().getCurrentQuestion();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check guards only the holder's snapshot; a name mismatch makes the
                    // tap do nothing.
                    if(checkedCurrentQuestion!=null && (checkedCurrentQuestion.getNomQuestion()).equals(currentQuestion.getNomQuestion())) {
                        // Enabled means not yet chosen, so this branch selects: white text, filled
                        // background and the record added to attirancesUser.
                        if (choix.isEnabled()) {
                            choix.setEnabled(false);
                            choix.setTextColor(Color.WHITE);
                            container.setBackground(ContextCompat.getDrawable(MonumentTrackerApplication.context, R.drawable.button_choix_chatbot));

                            GlobalDatas.getInstance().getAttirancesUser().add(Attirance.findAttiranceByKey(choix.getContentDescription().toString()));
                        } else {
                            choix.setEnabled(true);
                            choix.setTextColor(Color.BLACK);
                            container.setBackground(ContextCompat.getDrawable(MonumentTrackerApplication.context, R.drawable.button_container_choix_chatbot));
                            // Deselecting removes whatever the same key lookup returns, so the
                            // list changes only if it holds an object equal to that one.
                            GlobalDatas.getInstance().getAttirancesUser().remove(Attirance.findAttiranceByKey(choix.getContentDescription().toString()));
                        }
                    }
                }
            });

        }

        public void display(Attirance attirance){
            currentAttirance = attirance;
            // The key is kept as content description so the click listener, created once per
            // holder, can find the Attirance bound at tap time.
            choix.setText(attirance.getName());
            choix.setContentDescription(attirance.getKey());

            // A pre-checked Attirance is drawn selected and added to attirancesUser when it is
            // bound, without any tap; any other is drawn unselected, since a reused holder still
            // shows its previous item's state.
            if(currentAttirance.getChecked()){
                choix.setEnabled(false);
                choix.setTextColor(Color.WHITE);
                container.setBackground(ContextCompat.getDrawable(MonumentTrackerApplication.context, R.drawable.button_choix_chatbot));

                GlobalDatas.getInstance().getAttirancesUser().add(Attirance.findAttiranceByKey(choix.getContentDescription().toString()));

            } else {
                choix.setEnabled(true);
                choix.setTextColor(Color.BLACK);
                container.setBackground(ContextCompat.getDrawable(MonumentTrackerApplication.context, R.drawable.button_container_choix_chatbot));
            }
        }
    }

    @Override
    public ListeViewAdapterForChatbot.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choix_user, parent, false);

        return new ListeViewAdapterForChatbot.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ListeViewAdapterForChatbot.MyViewHolder holder, int position) {

        holder.display(attirances.get(position));
    }


    @Override
    public int getItemCount() {
        return attirances.size();
    }

}
