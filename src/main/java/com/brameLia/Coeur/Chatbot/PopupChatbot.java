/*
 * Runs the chatbot questionnaire inside a themed Dialog. An init method shows the popup and clears
 * the shared answers list and questionsDone map in GlobalDatas. It then loads questions from
 * Realm, marks each one not done and calls addQuestion or addQuestionForPush, which add the
 * current question to the static adapter as an incoming message. When no current question is left,
 * the dialog and blur are hidden after 3 seconds and the collected attirances are posted as form
 * fields on a new thread, with a toast for success or failure. The static adapterChoix and
 * authorChatbot are read by the static add methods, so an init method must run before they are
 * called.
 */
package com.brameLia.Coeur.Chatbot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brameLia.Coeur.API.AttiranceApiManager;
import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.Activites.ChoixDestinationActivity;
import com.brameLia.Coeur.Activites.TabActivityWrapper;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.Popup.Popup;
import com.brameLia.Coeur.R;
import com.pixplicity.easyprefs.library.Prefs;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import junit.framework.Assert;

import okhttp3.FormBody;

/**
 * <b>Popup qui englobe la partie chatbot de l'application. Avec le layout compris.</b>
 * <p>Hérite de {@link Popup}.
 * <p>L'objet de cette classe est de concentrer, dans un objet indépendant dédié, tous les éléments lié au fonctionnement du chatbot de l'application.</p>
 */

public class PopupChatbot extends Popup {
    /**
     * Liste des questions du chatbot.
     */
    private ArrayList<QuestionChatbot> questions;

    /**
     * Liste des messages de questions du chatbot.
     */
    private ArrayList<Message> questionsMessages;
    /**
     * Adapter personnalisé pour les messages du chatbot.
     */
    private static MessagesListAdapter<Message> adapterChoix;
    /**
     * Auteur des messages reçus par l'utilisateur (chatbot ou choix proposés par le chatbot).
     */
    private static Author authorChatbot;
    /**
     * Booleen a true si il s'agit du premier message du chat, a false sinon.
     */
    private static Boolean firstBubble;
    /**
     * ImageLoader du chatbot.
     */
    private ImageLoader imageLoader;
    /**
     * Holder personnalisé du message
     */
    private MessageHolders holder;
    /**
     * Liste de messages du chatbot.
     */
    private MessagesList listeMsg;
    /**
     * Zone d'input du popup du chatbot.
     */
    private MessageInput inputMsg;


    /**
     * Assigned by downloadQuestionsForFilter before its request starts, so the download callbacks
     * can read it; it receives true on success and false on error.
     */
    private OnDownload onDownload;

    /**
     * Constructeur, initialise la popup du chatbot.
     *
     * @param activity Activite ou la popup du chatbot est ajoutee.
     */
    public PopupChatbot(Activity activity) {
        // firstBubble is set to false here and back to true by each init method, so the flag read
        // through getFirstBubble is true once a run has started.
        try {
            popup = new Dialog(activity, R.style.ThemeCustomDialog);
            popup.setContentView(R.layout.fragment_layout);
            firstBubble = false;
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Ajoute la question courante aux messages du chatbot, ou envoie les attirances de l'utilisateur s'il n'y a plus de question.
     */
    public static void addQuestion() {
        // Needs adapterChoix and authorChatbot from an init method; if adapterChoix is still null,
        // addToStart throws and the catch below passes the exception to ExceptionManager.
        try {
            ArrayList<Message> questionsMessages = new ArrayList<>();
            QuestionChatbot q = GlobalDatas.getInstance().getCurrentQuestion();
            if (q != null) {
                String msg = q.getNomQuestion();
                ArrayList<Attirance> attiranceChoix = q.getArraylistAttirances();
                // The final argument is true here, while addQuestionForPush passes false for the
                // same kind of message.
                Message mQuestion = new Message("chatbot", msg, authorChatbot, new Date(), attiranceChoix, true);
                questionsMessages.add(mQuestion);
                adapterChoix.addToStart(mQuestion, true);
                // A question with no choices offers nothing to tap, so it is marked done in the
                // shared map and the method runs again after 3000 ms. Because the loaders put
                // choice-less questions first, two such questions at the head of the list are
                // shown 3 seconds apart before the first answerable one.
                if (q.getAttirances().size() == 0) {
                    GlobalDatas.getInstance().getQuestionsDone().put(GlobalDatas.getInstance().getCurrentQuestion(), true);
                    // The Handler binds to the looper of the calling thread, which is the main
                    // thread when called from an init method or from this posted runnable.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addQuestion();
                        }
                    }, 3000);
                }
            } else {
                // The delay leaves the last message on screen for 3 seconds before the dialog and
                // blur are hidden. The stored preference is set to true at that point.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PopupChatbot.popup.hide();
                        ChoixDestinationActivity.hideBlur();
                        Prefs.putBoolean("SHARED_PREFERENCES_HIDE_CHATBOT", true);
                    }
                }, 3000);
                // Each attirance becomes one form field, named by getAttributObjet with getValeur
                // as its value. Two answers with the same attribute give two fields of that name,
                // and an empty answer list gives an empty form.
                final FormBody.Builder builder = new FormBody.Builder();
                ArrayList<Attirance> attirances = GlobalDatas.getInstance().getAttirancesUser();

                for (int i = 0; i < attirances.size(); i++) {
                    builder.add(attirances.get(i).getAttributObjet(), attirances.get(i).getValeur());

                }
                // The network call runs off the main thread, and its callbacks may arrive on
                // another thread, which is why afficher posts its toast to the main looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AttiranceApiManager.envoyerAttirancesUser(builder, new GlobalApi.onElementDownloaded() {
                            @Override
                            public void onElementDownloaded() {
                                afficher("send");
                            }

                            @Override
                            public void onError(int codeErreur) {
                                afficher("failed");
                            }
                        });
                    }
                }).start();

            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }


    /**
     * Ajoute la question courante aux messages du chatbot (add pour une nouvelle question)
     */
    public static void addQuestionForPush() {

        // Same flow as addQuestion, but used by the filtered run. There is no try/catch here, so
        // an exception reaches the caller, and initComponentsForPreferencesChange catches it.
        ArrayList<Message> questionsMessages = new ArrayList<>();
        QuestionChatbot q = GlobalDatas.getInstance().getCurrentQuestion();
        if (q != null) {
            String msg = q.getNomQuestion();
            ArrayList<Attirance> attiranceChoix = q.getArraylistAttirances();
            Message mQuestion = new Message("chatbot", msg, authorChatbot, new Date(), attiranceChoix, false);
            questionsMessages.add(mQuestion);
            adapterChoix.addToStart(mQuestion, true);
            if (q.getAttirances().size() == 0) {
                GlobalDatas.getInstance().getQuestionsDone().put(GlobalDatas.getInstance().getCurrentQuestion(), true);
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addQuestionForPush();
                    }
                }, 3000);
            }
        } else {

            // At the end the blur and the dialog are hidden and the answers sent; unlike
            // addQuestion, the hide preference is not written.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Hides the TabActivityWrapper blur shown by
                    // initComponentsForPreferencesChange, not the ChoixDestinationActivity blur
                    // used by addQuestion.
                    TabActivityWrapper.hideBlur();
                    PopupChatbot.popup.hide();
                }
            }, 3000);
            final FormBody.Builder builder = new FormBody.Builder();
            ArrayList<Attirance> attirances = GlobalDatas.getInstance().getAttirancesUser();

            for (int i = 0; i < attirances.size(); i++) {
                builder.add(attirances.get(i).getAttributObjet(), attirances.get(i).getValeur());

            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AttiranceApiManager.envoyerAttirancesUser(builder, new GlobalApi.onElementDownloaded() {
                        @Override
                        public void onElementDownloaded() {
                            afficher("send");
                        }

                        @Override
                        public void onError(int codeErreur) {
                            afficher("failed");
                        }
                    });
                }
            }).start();

        }

    }

    /**
     * Initialise les components du chatbot de la View associée (layout fragment_layout.xml).
     */
    public void initComponentsOfViewForStart() {
        try {
            // The dialog is shown before its views are looked up and wired.
            popup.show();


            setFirstBubble(true);
            // The loader ignores the url and always loads the same drawable, so every avatar or
            // image slot shows that splash image.
            imageLoader = new ImageLoader() {
                @Override
                public void loadImage(ImageView imageView, String url) {
                    Glide.with(MonumentTrackerApplication.context).load(R.drawable.splashscreen_chatbot_start1).fitCenter().into(imageView);
                }
            };
            holder = new MessageHolders();
            holder.setIncomingTextConfig(CustomIncomingTextMessageViewHolder.class, R.layout.custom_bubble_chatbot);
            // ChatKit shows messages whose user id equals this sender id as outgoing, and all
            // other messages use the custom incoming holder configured above.
            adapterChoix = new MessagesListAdapter<Message>("outcoming", holder, imageLoader);
            listeMsg = popup.findViewById(R.id.messagesList);
            inputMsg = popup.findViewById(R.id.input);
            // Returning an empty string leaves the date header text blank between days.
            adapterChoix.setDateHeadersFormatter(new DateFormatter.Formatter() {
                @Override
                public String format(Date date) {
                    return "";
                }
            });

            adapterChoix.setOnMessageViewClickListener(new MessagesListAdapter.OnMessageViewClickListener<Message>() {

                @Override
                public void onMessageViewClick(View view, Message message) {
                }
            });


            // Both shared collections are replaced, not cleared, so answers and done flags from an
            // earlier run are dropped when the popup opens again.
            GlobalDatas.getInstance().setAttirancesUser(new ArrayList<Attirance>());
            GlobalDatas.getInstance().setQuestionsDone(new LinkedHashMap<QuestionChatbot, Boolean>());
            // The LinkedHashMap keeps insertion order, so the done map follows the loader's order,
            // with choice-less questions first.
            questions = QuestionChatbot.getAllQuestionsChatbot();
            for (int i = 0; i < questions.size(); i++) {
                GlobalDatas.getInstance().getQuestionsDone().put(questions.get(i), false);
            }
            questionsMessages = new ArrayList<>();
            // This must be set before addQuestion, because each question message is built with it
            // as its author.
            authorChatbot = new Author("incoming", "Chatbot", "MT");

            // The first question goes into the adapter before the adapter is attached to the list,
            // so it is already there when the list first draws.
            addQuestion();
            listeMsg.setAdapter(adapterChoix);
            // Bloque les touches (dont retour) tant que la popup est affichee
            popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Same setup as initComponentsForPreferencesChange's counterpart for the start flow, but with
     * only the questions whose locationInApp equals filtre. It also shows the TabActivityWrapper
     * blur, goes through addQuestionForPush, and adds no key listener, so the dialog keeps its
     * default key handling.
     */
    public void initComponentsForPreferencesChange(String filtre) {
        try {
            popup.show();
            TabActivityWrapper.showBlur();

            setFirstBubble(true);
            imageLoader = new ImageLoader() {
                @Override
                public void loadImage(ImageView imageView, String url) {
                    Glide.with(MonumentTrackerApplication.context).load(R.drawable.splashscreen_chatbot_start1).fitCenter().into(imageView);
                }
            };
            holder = new MessageHolders();
            holder.setIncomingTextConfig(CustomIncomingTextMessageViewHolder.class, R.layout.custom_bubble_chatbot);
            adapterChoix = new MessagesListAdapter<Message>("outcoming", holder, imageLoader);
            listeMsg = popup.findViewById(R.id.messagesList);
            inputMsg = popup.findViewById(R.id.input);
            adapterChoix.setDateHeadersFormatter(new DateFormatter.Formatter() {
                @Override
                public String format(Date date) {
                    return "";
                }
            });

            adapterChoix.setOnMessageViewClickListener(new MessagesListAdapter.OnMessageViewClickListener<Message>() {

                @Override
                public void onMessageViewClick(View view, Message message) {
                }
            });


            GlobalDatas.getInstance().setAttirancesUser(new ArrayList<Attirance>());
            GlobalDatas.getInstance().setQuestionsDone(new LinkedHashMap<QuestionChatbot, Boolean>());
            // Only questions whose locationInApp equals filtre exactly are loaded; if none match,
            // addQuestionForPush takes the end branch straight away.
            questions = QuestionChatbot.getAllQuestionsChatbotForApplocation(filtre);
            for (int i = 0; i < questions.size(); i++) {
                GlobalDatas.getInstance().getQuestionsDone().put(questions.get(i), false);
            }
            questionsMessages = new ArrayList<>();
            authorChatbot = new Author("incoming", "Chatbot", "MT");

            addQuestionForPush();
            listeMsg.setAdapter(adapterChoix);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }



    /**
     * One-method callback telling whether the filtered download finished without error.
     */
    public interface OnDownload {
        void onDownload(Boolean downloaded);
    }

    /**
     * Downloads the offline attirances for filtre, then opens the filtered chatbot on the main
     * thread. If the download fails, onDownload receives false and nothing is shown.
     */
    public void downloadQuestionsForFilter(final String filtre) {
        onDownload = new OnDownload() {
            @Override
            public void onDownload(Boolean downloaded) {
                if (downloaded) {
                    // initComponentsForPreferencesChange touches views, so it is posted to the
                    // main looper rather than run directly in the download callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            initComponentsForPreferencesChange(filtre);
                        }
                    });
                }
            }
        };
        AttiranceApiManager.downloadOfflineAttirancesForUserByFilter(filtre, new GlobalApi.onElementDownloaded() {
            @Override
            public void onElementDownloaded() {
                onDownload.onDownload(true);
            }

            @Override
            public void onError(int codeErreur) {
                onDownload.onDownload(false);

            }

        });
    }

    /**
     * Affiche un court message sur le fil principal (les retours de l'envoi arrivent sur le fil de l'envoi).
     *
     * @param texte Message a afficher
     */
    private static void afficher(final String texte) {
        // Toasts need the main looper, while the send callbacks run on the sending thread, so the
        // toast is posted rather than shown directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MonumentTrackerApplication.context, texte, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static Boolean getFirstBubble() {
        return firstBubble;
    }

    public static void setFirstBubble(Boolean firstBubble) {
        PopupChatbot.firstBubble = firstBubble;
    }

    /**
     * Resolves a drawable resource id from its name in the app's package. getIdentifier returns 0
     * when no drawable has that name, and a null argument fails the JUnit assertions first.
     */
    public static int getDrawable(Context context, String name) {
        Assert.assertNotNull(context);
        Assert.assertNotNull(name);

        return context.getResources().getIdentifier(name,
                "drawable", context.getPackageName());
    }


}
