/*
 * Configures and updates the custom view of a support action bar for several kinds of screen:
 * generic pages with left and right icons, a point-of-interest sheet with five action buttons, a
 * chatbot filter bar and an offline-download bar. init() must run first, because it inflates the
 * layout, caches the icon and text views and registers the instance on the application event bus;
 * the refresh methods then change visibility, icons and click listeners on views found in that
 * layout. Clicks either go back to the screen through the callback interfaces or drive
 * DownloadManager, by stopping a running download, showing a busy toast or posting an
 * OnActionRequiredByDownloadManager event. The static activity field is shared state:
 * refreshForFichePoi and refreshForPush set it, and the static share and permission helpers and
 * several toasts read it. Most methods send exceptions to ExceptionManager instead of throwing,
 * and onDestroy unregisters from the bus and drops view references.
 */
package com.brameLia.Coeur.actionbars;

import android.Manifest;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Chatbot.PopupChatbot;
import com.brameLia.Coeur.EventBusMessage.OnActionRequiredByDownloadManager;
import com.brameLia.Coeur.EventBusMessage.onOfflinePopupOpened;
import com.brameLia.Coeur.Gamification.ProgressionView;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.AnalyticsEvent;
import com.brameLia.Coeur.Objects.SQLLite.Filtre;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.MonumentActivite;
import com.brameLia.Coeur.Objects.SQLLite.Niveau;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Services.DownloadManager;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;
import com.brameLia.Coeur.Utilities.DebugUtilities;
import com.brameLia.Coeur.Utilities.FacebookUtilities;
import com.brameLia.Coeur.Utilities.FileUtilities;
import com.brameLia.Coeur.Utilities.ListenerUtilities;
import com.brameLia.Coeur.Utilities.TwitterUtilities;
import com.nineoldandroids.animation.Animator;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.Date;

import mbanje.kurt.fabbutton.FabButton;

import org.greenrobot.eventbus.Subscribe;

public class GlobalActivityActionBar {

	/**
	 * Built only by the first constructor; it stays null after the other one, and onDestroy resets
	 * it to null.
	 */
	private ProgressionView progressionView = null;

	/**
	 * Host bar whose custom view every lookup goes through; init must set that view before any
	 * refresh method runs, and onDestroy sets this field to null.
	 */
	public ActionBar actionBar;

	/**
	 * Cached in init and looked up again by refresh and refreshForFichePoi, since each of them
	 * rebinds its icon and click listener.
	 */
	private ImageView leftImageViewActionBar;

	private ImageView rightImageViewActionBar;

	/**
	 * The five point-of-interest buttons are looked up only in refreshForFichePoi and are used by
	 * the click listeners it sets.
	 */
	private ImageView imageForPoi;

	private ImageView imageForPoi5;

	private ImageView imageForPoi4;

	private ImageView imageForPoi3;

	private ImageView imageForPoi2;

	/**
	 * Found only in init, yet refresh, refreshForChatbot and refreshForPush set its visibility, so
	 * init must run before them.
	 */
	private ImageView chatbotBubble;

	/**
	 * Found only in refreshForChatbot; animateBubbleChatbot reads it, so that lookup must happen
	 * before any animation.
	 */
	private TextView bubbleHelp;

	/**
	 * Created anew on each refreshForFichePoi call for that activity; showShareDialog uses it.
	 */
	private ShareDialog shareDialog;

	/**
	 * Cancelled and cleared in onDestroy when it has been set.
	 */
	private  ObjectAnimator anim;

	private TextView center;

	/**
	 * Static, so one value is shared by all instances: the last activity passed to
	 * refreshForFichePoi or refreshForPush. The static share and permission helpers need it set
	 * before they run.
	 */
	public static Activity activity;

	/**
	 * Builds the progression view from globalView and shows the user's current completion
	 * percentage at once, without animation; the activity argument is not stored in the static
	 * field.
	 */
	public GlobalActivityActionBar(ActionBar actionBar, View globalView, Activity activity) {
		try {
			// Timestamped console lines show how long each construction step takes.
			DebugUtilities.displayInConsole("BOBO 1 : " + new Date().getTime());

			this.actionBar = actionBar;
			DebugUtilities.displayInConsole("BOBO 2 : " + new Date().getTime());
			progressionView = new ProgressionView(globalView);
			DebugUtilities.displayInConsole("BOBO 3 : " + new Date().getTime());
			progressionView.displayCurrentProgressionWithoutAnimation(Niveau.getPourcentageAvancementForUser());
			DebugUtilities.displayInConsole("BOBO 4 : " + new Date().getTime());
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	/**
	 * Only the action bar is stored here, so progressionView stays null;
	 * refreshProgressionViewTitle and refreshProgressionView must not be used with an instance
	 * built this way, since any call ends in their catch.
	 */
	public GlobalActivityActionBar(ActionBar actionBar, View globalView, Boolean sansBarreDeProgression) {
		try {
			DebugUtilities.displayInConsole("BOBO 1 : " + new Date().getTime());

			this.actionBar = actionBar;
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	public void refreshProgressionViewTitle(){
		try{
			// Reads the percentage from Niveau again and shows it without animation; it relies on
			// the first constructor.
			progressionView.displayCurrentProgressionWithoutAnimation(Niveau.getPourcentageAvancementForUser());
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	public void refreshProgressionView(View activityRootView, Activity activity, int increment){
		try{
			// The progression view runs a text animation for increment on the given root view; the
			// progress display itself is updated only when that animation starts.
			progressionView.createTextViewAnimationFor(activityRootView, activity, increment, new
					Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animator) {
							try {
								// The value shown is the stored percentage read at animation
								// start, not a sum computed from increment.
								progressionView.displayCurrentProgression(Niveau.getPourcentageAvancementForUser());
							} catch (Exception e){
								new ExceptionManager(e, MonumentTrackerApplication.context);
							}
						}

						@Override
						public void onAnimationEnd(Animator animator) {

						}

						@Override
						public void onAnimationCancel(Animator animator) {

						}

						@Override
						public void onAnimationRepeat(Animator animator) {

						}
					});
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}

	}

	/**
	 * Event-bus subscriber, live between init and onDestroy: it hides the inner bar while the
	 * offline popup is reported open and shows it again once it is reported closed.
	 */
	@Subscribe
	public void offlinePopup(onOfflinePopupOpened event){
		hideBar(event.opened);
	}

	public void hideBar(boolean opened){
		if(opened) {
			// Only the R.id.bar child is toggled; the action bar itself stays shown, unlike
			// hide().
			actionBar.getCustomView().findViewById(R.id.bar).setVisibility(View.GONE);
		}
		else {
			actionBar.getCustomView().findViewById(R.id.bar).setVisibility(View.VISIBLE);

		}
	}

	public void init(){
		try {
			DebugUtilities.displayInConsole("Boum 1: " + new Date().getTime());

			// Switches the bar to show only a custom view; every lookup below needs setCustomView
			// to have inflated custom_action_bar first.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
			DebugUtilities.displayInConsole("Boum 2: " + new Date().getTime());
			actionBar.setDisplayShowTitleEnabled(false);
			DebugUtilities.displayInConsole("Boum 3: " + new Date().getTime());
			actionBar.setCustomView(R.layout.custom_action_bar);
			DebugUtilities.displayInConsole("Boum 3 bis: " + new Date().getTime());
			DebugUtilities.displayInConsole("Boum 4: " + new Date().getTime());
			actionBar.setDisplayShowCustomEnabled(true);
			DebugUtilities.displayInConsole("Boum 5: " + new Date().getTime());
			actionBar.setDisplayShowHomeEnabled(false);
			DebugUtilities.displayInConsole("Boum 7: " + new Date().getTime());
			// The icon views are found again by the refresh methods, but chatbotBubble and center
			// are found only here.
			leftImageViewActionBar = this.actionBar.getCustomView().findViewById(R.id.imageViewIconLeftCustomActionBar);
			DebugUtilities.displayInConsole("Boum 8: " + new Date().getTime());
			rightImageViewActionBar = this.actionBar.getCustomView().findViewById(R.id.imageViewIconRightCustomActionBar);
			chatbotBubble = this.actionBar.getCustomView().findViewById(R.id.IV_chatbot_bubble_prefs);
			center = this.actionBar.getCustomView().findViewById(R.id.txtTopBar);
			DebugUtilities.displayInConsole("Boum 10: " + new Date().getTime());
			// The custom view's parent is cast to the support Toolbar, and zero content insets let
			// the layout begin at the screen edge instead of after the default start inset.
			Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
			parent.setContentInsetsAbsolute(0,0);
			// Picks the initial banner before any refresh method runs.
			setHeader();
			// Registered on the bus until onDestroy, so the bar follows the offline sheet
			// (offlinePopup) while its screen lives.
			if (!MonumentTrackerApplication.eventBus.isRegistered(this)) {
				// greenrobot EventBus throws when the same subscriber is registered twice, so the
				// isRegistered guard keeps a repeated init call from failing.
				MonumentTrackerApplication.eventBus.register(this);
			}
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	// The header variant depends on the client the build is made for
	private void setHeader(){
		// Each test compares two fixed string literals, so the branch taken depends on those
		// literals, not on runtime data; the first branch shows the image banner, the second hides
		// it and blanks the text banner, the last shows the text banner.
		if("VENISE".equals("BOUCAU") || "VENISE".equals("STRASBOURG") || "VENISE".equals("ADP")
				|| "VENISE".equals("GRAVIGNON") || "VENISE".equals("TIM") || "VENISE".equals("HLOIRE")
				|| "VENISE".equals("CANNES")) {
			actionBar.getCustomView().findViewById(R.id.imageViewBandeau).setVisibility(View.VISIBLE);
			actionBar.getCustomView().findViewById(R.id.textViewBandeau).setVisibility(View.GONE);
		} else if("VENISE".equals("GEBART")) {
			actionBar.getCustomView().findViewById(R.id.imageViewBandeau).setVisibility(View.GONE);
			((TextView) actionBar.getCustomView().findViewById(R.id.textViewBandeau)).setText("");
		}else {
			actionBar.getCustomView().findViewById(R.id.imageViewBandeau).setVisibility(View.GONE);
			actionBar.getCustomView().findViewById(R.id.textViewBandeau).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the whole action bar, whereas hideBar hides only the inner bar view.
	 */
	public void hide(){
		try {
			actionBar.hide();
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	public void show(){
		try{
			actionBar.show();
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	/**
	 * Sets up a generic screen: it hides the chatbot bubble and delete button, chooses between the
	 * scrolling offline promotion and the header banner, then shows or hides each icon and wires
	 * it to the callback. Hidden icons use INVISIBLE, so they keep their layout space.
	 */
	public void refresh(final Activity activity, int drawableLeftIcon, int drawableRightIcon, String textViewAtLeft, Boolean textViewLeftVisible, Boolean actionBarLeftVisible, Boolean actionBarRightVisible, Boolean isLeftSideAnimated, final OnActionBarElementClicked interfaceElement){
		try{
			leftImageViewActionBar = this.actionBar.getCustomView().findViewById(R.id.imageViewIconLeftCustomActionBar);
			rightImageViewActionBar = this.actionBar.getCustomView().findViewById(R.id.imageViewIconRightCustomActionBar);
			// Requires init, because chatbotBubble is only found there.
			chatbotBubble.setVisibility(View.GONE);


			try {
				// Any exception in this banner block is swallowed by the empty catch below, so the
				// icon setup still runs.
				actionBar.getCustomView().findViewById(R.id.deleteButton).setVisibility(View.GONE);
				if(BuildConfig.BILLING_SERVICE_ACTIVATED) {
					// The promotion appears only when billing is on, the current city has no
					// offline data and the download container is currently GONE; the comparison
					// with the "ADP" literal is part of the same test.
					if (!DownloadManager.isOfflineAvailableFor(LocalConfig.getCurrentCity()) && actionBar.getCustomView().findViewById(R.id
							.conteneurTelechargerOffline).getVisibility() == View.GONE && !"VENISE".equals("ADP")) {
						((TextView) actionBar.getCustomView().findViewById(R.id.txtTopBar)).setText(R.string.text_banniere_offline_push);
						actionBar.getCustomView().findViewById(R.id.imageViewBandeau).setVisibility(View.GONE);
						actionBar.getCustomView().findViewById(R.id.textViewBandeau).setVisibility(View.GONE);
						actionBar.getCustomView().findViewById(R.id.txtTopBar).setVisibility(View.VISIBLE);
						// Android runs marquee scrolling only on selected or focused TextViews, so
						// selecting it lets the promotion text scroll if the layout asks for a
						// marquee.
						actionBar.getCustomView().findViewById(R.id.txtTopBar).setSelected(true);
						// When the right icon is visible this listener is replaced further down,
						// and the click then follows the download logic instead of the right
						// callback.
						actionBar.getCustomView().findViewById(R.id.txtTopBar).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								interfaceElement.onRightElementOnActionBarClicked();
							}
						});
					} else {
						actionBar.getCustomView().findViewById(R.id.txtTopBar).setVisibility(View.GONE);
						// Brings back the client banner that an earlier promotion may have hidden.
						setHeader();
					}
				} else {
					actionBar.getCustomView().findViewById(R.id.txtTopBar).setVisibility(View.GONE);
					setHeader();

				}
			}catch (Exception e){

			}


			// The Boolean flags are unboxed, so a null flag throws here and ends in the outer
			// catch, leaving the icons as they were.
			if (actionBarLeftVisible) {
				leftImageViewActionBar.setVisibility(View.VISIBLE);
				// Glide loads the drawable id into the view; with the application context, the
				// load is tied to the application lifecycle rather than the activity's.
				Glide.with(MonumentTrackerApplication.context).load(drawableLeftIcon).into(leftImageViewActionBar);
				leftImageViewActionBar.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							interfaceElement.onLeftElementOnActionBarClicked();
						} catch (Exception e){
							new ExceptionManager(e, MonumentTrackerApplication.context);
						}
					}
				});
			}
			else {
				leftImageViewActionBar.setVisibility(View.INVISIBLE);
			}
			if(actionBarRightVisible) {
				rightImageViewActionBar.setVisibility(View.VISIBLE);
				Glide.with(MonumentTrackerApplication.context).load(drawableRightIcon).into(rightImageViewActionBar);
				rightImageViewActionBar.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							interfaceElement.onRightElementOnActionBarClicked();
						} catch (Exception e){
							new ExceptionManager(e, MonumentTrackerApplication.context);
						}
					}
				});
				// The current city is read now, at refresh time, and passed to the listener; the
				// click code below uses that listener's idElement.
				actionBar.getCustomView().findViewById(R.id.txtTopBar).setOnClickListener(new ListenerUtilities.idOnClickListener(LocalConfig
						.getCurrentCity()) {
					@Override
					public void onClick(View v) {
						// When the download arrow is GONE the click opens the offline city sheet
						// instead of acting on a download; posting onOfflinePopupOpened(true)
						// first makes registered instances, this one included, hide their inner
						// bar through offlinePopup.
						if(actionBar.getCustomView() !=null &&actionBar.getCustomView().findViewById(R.id.arrowDownloadOfflineButton).getVisibility() ==View.GONE){
							MonumentTrackerApplication.eventBus.post(new onOfflinePopupOpened(true));
							ActivitiesLauncher.launchFicheOfflineVille(true);

						} else {
							try {
								// Three cases: the service is already working on this element, so
								// the click tries to stop it; it is busy with another one, so a
								// toast refuses; otherwise an OnActionRequiredByDownloadManager
								// event carries the element id and the custom view.
								if (DownloadManager.isServiceBusyWith(idElement)) {
									DebugUtilities.displayInConsole("TENTATIVE DE STOPPER CAR OCCUPE AVEC MEME ID");
									DownloadManager.tenteDeStopperTelechargementOffline();
								} else if (DownloadManager.isServiceBusy()) {
									Toast.makeText(activity, activity.getString(R.string.offline_service_occupe), Toast.LENGTH_LONG).show();

								} else {
									MonumentTrackerApplication.eventBus.post(new OnActionRequiredByDownloadManager(idElement, actionBar
											.getCustomView
											()));
								}
							}catch (Exception e){
								new ExceptionManager(e, MonumentTrackerApplication.context);
							}

						}
					}
				});
			} else {
				rightImageViewActionBar.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	/**
	 * Turns the bar into the point-of-interest toolbar: a back arrow on the left, the right icon
	 * removed, banners and offline controls hidden, and a row of five buttons whose icons and
	 * clicks come from the monument. It also stores activity in the static field, which the share
	 * helper reads.
	 */
	public void refreshForFichePoi(final Activity activity, int idMonument, final OnActionBarElementClicked interfaceElement) {
		try{
			// A null monument makes the first getIdMonument call below throw; the outer catch then
			// leaves the bar with the view changes made before that call.
			final Monument monument = Monument.getMonumentsInformationsForFicheMonument(idMonument);

			GlobalActivityActionBar.activity = activity;
			// showShareDialog relies on this dialog, so it must be called after this method.
			shareDialog = new ShareDialog(activity);

			actionBar.getCustomView().findViewById(R.id.bar).setBackgroundColor(ContextCompat.getColor(MonumentTrackerApplication.context, R.color
					.main_color_background_new_push));

			leftImageViewActionBar = this.actionBar.getCustomView().findViewById(R.id.imageViewIconLeftCustomActionBar);
			imageForPoi = this.actionBar.getCustomView().findViewById(R.id.IV_actionBar_item);
			imageForPoi2 = this.actionBar.getCustomView().findViewById(R.id.IV_actionBar_item2);
			imageForPoi3 = this.actionBar.getCustomView().findViewById(R.id.IV_actionBar_item3);
			imageForPoi4 = this.actionBar.getCustomView().findViewById(R.id.IV_actionBar_item4);
			imageForPoi5 = this.actionBar.getCustomView().findViewById(R.id.IV_actionBar_item5);
			rightImageViewActionBar = this.actionBar.getCustomView().findViewById(R.id.imageViewIconRightCustomActionBar);

			actionBar.getCustomView().findViewById(R.id.deleteButton).setVisibility(View.GONE);
			actionBar.getCustomView().findViewById(R.id.conteneurTelechargerOffline).setVisibility(View.GONE);
			actionBar.getCustomView().findViewById(R.id.textViewBandeau).setVisibility(View.GONE);
			actionBar.getCustomView().findViewById(R.id.txtTopBar).setVisibility(View.GONE);
			actionBar.getCustomView().findViewById(R.id.container_buttons_fiche_poi).setVisibility(View.VISIBLE);

			leftImageViewActionBar.setVisibility(View.VISIBLE);
			// GONE removes the icon's layout space, unlike the INVISIBLE used by refresh.
			rightImageViewActionBar.setVisibility(View.GONE);
			leftImageViewActionBar.setImageResource(R.drawable.retour_arriere_new_fiche);

			// These Monument helpers set each icon from the stored to-see and check-in state; the
			// click listeners call them again after updating that state, so the icon follows it.
			Monument.putCorrectResourcesToSeeForFichePoi(monument.getIdMonument(), imageForPoi);
			Monument.putCorrectResourcesCheckInForFichePoi(monument.getIdMonument(), imageForPoi2);
			imageForPoi3.setImageResource(R.drawable.partage_new_fiche);
			imageForPoi4.setImageResource(R.drawable.itineraire_new_fiche);

			// On screens whose class name contains FicheMonument the fifth icon shows whether a
			// linked activity exists; on any other screen it always shows the on icon and its
			// click opens the monument's website.
			if(activity.getLocalClassName().contains("FicheMonument")){
				if(MonumentActivite.hasMonumentLinkedActivity(monument.getIdMonument())){
					imageForPoi5.setImageResource(R.drawable.sales_on_new_fiche);
				} else {
					imageForPoi5.setImageResource(R.drawable.sales_off_new_fiche);
				}
			} else {
				imageForPoi5.setImageResource(R.drawable.sales_on_new_fiche);
			}


			leftImageViewActionBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Finishes the activity passed to this method, not whatever the static field
					// holds at click time.
					activity.finish();
				}
			});

			imageForPoi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The order matters: the stored state is updated first, then the analytics
					// event is sent, then the icon is redrawn from the new state.
					Monument.updateMonumentToSeeWhenClickFor(monument.getIdMonument());
					AnalyticsEvent.sendEventForAjoutWishListInFiche(monument.getNom());
					Monument.putCorrectResourcesToSeeForFichePoi(monument.getIdMonument(), imageForPoi);
				}

			});

			imageForPoi2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Monument.updateMonumentCheckInWhenClickForFichePoi(monument.getIdMonument());
					AnalyticsEvent.sendEventForClickOnBoutonCheckIn();
					Monument.putCorrectResourcesCheckInForFichePoi(monument.getIdMonument(), imageForPoi2);
				}

			});

			imageForPoi3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Goes through the static share path, which reads the static activity set at
					// the start of this method.
					GlobalActivityActionBar.shareMonumentTo(monument.getNomFichierImage(), monument.getNom());
				}
			});

			imageForPoi4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						AnalyticsEvent.sendEventForClickOnBoutonSeRendreSurCeLieuFiche(monument.getNom());
						ActivitiesLauncher.launchSeRendreSurCeLieuActivity(monument.getIdMonument(), activity);
					} catch (Exception e){
						new ExceptionManager(e, MonumentTrackerApplication.context);

					}
				}
			});

			imageForPoi5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						if(activity.getLocalClassName().contains("FicheMonument")) {
							if (MonumentActivite.hasMonumentLinkedActivity(monument.getIdMonument())) {
								// With no linked activity this click does nothing.
								ActivitiesLauncher.launchFicheActiviteActivity(MonumentActivite.getIdLinkedActivityForMonument(monument.getIdMonument
										()), activity, imageForPoi5);
							}
						} else {
							ActivitiesLauncher.launchWebViewActivity(monument.getUrlSiteWeb(), activity);
						}
					} catch (Exception e){
						new ExceptionManager(e, MonumentTrackerApplication.context);

					}
				}
			});
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	/**
	 * Needs shareDialog from refreshForFichePoi; when the Facebook dialog cannot show link
	 * content, nothing happens.
	 */
	public void showShareDialog(Monument monument) {
		try {
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				shareDialog.show(FacebookUtilities.getShareLinkContentFor(Monument.getMonumentImageLinkFor(monument.getIdMonument()), monument.getNom()));
			}
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	public void showShareDialogForTwitter(Monument monument)
	{
		try {
			// On API 23 and later the storage permission is requested with request code 1; the
			// call does not wait for the user's answer, so the Twitter share starts right away
			// either way.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1);
			}

			TwitterUtilities.showShareDialogForTwitterUrl(ApiConfig.SERVEUR_PHOTOS_URL + monument.getNomFichierImage(), activity);
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}


	/**
	 * Shares a monument image and name through the system chooser. The permission check runs first
	 * on a helper thread that the caller joins; then an AsyncTask turns the photo URL into a File
	 * off the main thread, and onPostExecute wraps it in a FileProvider URI and launches an
	 * ACTION_SEND chooser from the static activity.
	 */
	public static void shareMonumentTo(String nomFichierImage, final String nom) {
		Thread requestThread = new Thread() {
			public void run() {
				requestPermissionForShare();
			}
		};
		requestThread.start();
		try {
			// join blocks the caller until requestPermissionForShare returns, but the user answers
			// the permission dialog later, so the work below does not wait for that answer; on
			// interruption the stack trace is printed and the share goes on.
			requestThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}


		final String url = ApiConfig.SERVEUR_PHOTOS_URL + nomFichierImage;
		new AsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... voids) {
				// Stays as this placeholder if the conversion throws; onPostExecute still receives
				// it and handles it inside its own try.
				File file = new File("");
				try {
					file = FileUtilities.String_to_File(url);
				} catch (Exception e){
					new ExceptionManager(e, MonumentTrackerApplication.context);
				}
				return file;

			}

			@Override
			public void onPostExecute(File file) {
				try {
					// The authority is the package name plus a fixed suffix and must match a
					// FileProvider declared for the app; otherwise getUriForFile throws and the
					// share ends in ExceptionManager.
					Uri uriImage = FileProvider.getUriForFile(MonumentTrackerApplication.context, MonumentTrackerApplication.context.getPackageName() +
							".my.package.name.provider", file);

					Intent shareIntent = new Intent();
					shareIntent.setAction(android.content.Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_STREAM, uriImage);
					shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.facebook_description_partage) + " : " + nom);
					shareIntent.setType("image/*");
					// Uses the static activity, so it must still refer to a live activity when the
					// background work finishes.
					ContextCompat.startActivity(activity, Intent.createChooser(shareIntent, activity.getString(R.string.com_facebook_share_button_text)), new Bundle());


				} catch (Exception e){
					new ExceptionManager(e, MonumentTrackerApplication.context);

				}
			}
		}.execute();
	}

	/**
	 * Shows the chatbot bubble for three filter ids and hides it otherwise; each supported id
	 * starts the bubble animation and binds a click that asks PopupChatbot for the matching
	 * question set.
	 */
	public void refreshForChatbot(final Activity parentActivity, Filtre filtreChoisi) {
		try {
			 bubbleHelp = actionBar.getCustomView().findViewById(R.id.bubble_chatbot_help);

			final PopupChatbot chatbot = new PopupChatbot(parentActivity);

			// A null id makes the switch below throw after the banner and bubble lines have run,
			// and the outer catch takes over.
			String filter = filtreChoisi.getIdAFiltre();

			actionBar.getCustomView().findViewById(R.id.textViewBandeau).setVisibility(View.GONE);
			chatbotBubble.setVisibility(View.VISIBLE);

			// Example: id "255" animates the bubble, and a click loads the "activity" questions;
			// "236" shows the text banner and hides the bubble but leaves bubbleHelp as it was,
			// while any unlisted id also hides bubbleHelp.
			switch (filter) {
				case "75":
					animateBubbleChatbot();
					chatbotBubble.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Only the "75" case runs the question download on a new thread; the
							// other cases call it on the click thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									chatbot.downloadQuestionsForFilter("restaurant");
								}
							}).start();
						}
					});
					System.out.print("restos");
					break;

				case "255":
					animateBubbleChatbot();
					chatbotBubble.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							chatbot.downloadQuestionsForFilter("activity");
						}
					});
					break;

				case "241":
					animateBubbleChatbot();
					chatbotBubble.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							chatbot.downloadQuestionsForFilter("event");
						}
					});
					break;
				case "236":
					actionBar.getCustomView().findViewById(R.id.textViewBandeau).setVisibility(View.VISIBLE);
					chatbotBubble.setVisibility(View.GONE);
					break;
				default:
					actionBar.getCustomView().findViewById(R.id.textViewBandeau).setVisibility(View.VISIBLE);
					chatbotBubble.setVisibility(View.GONE);
					bubbleHelp.setVisibility(View.GONE);
					break;
			}


		} catch (Exception e) {
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}

	}

	/**
	 * Slides the help bubble and the chatbot icon left together for 3 s. The help bubble fades in
	 * on the way out, then slides back while fading and ends GONE; the icon slides back at full
	 * opacity and stays visible. Needs bubbleHelp from refreshForChatbot.
	 */
	public void animateBubbleChatbot(){
		bubbleHelp.setVisibility(View.VISIBLE);

		float moveDp = 80;
		// 80 dp becomes pixels through the screen density: on a 480 dpi screen 80 × 480 / 160 =
		// 240 px, so both views move 240 px left.
		float movePx = convertDpToPixel(moveDp, MonumentTrackerApplication.context);

		// alpha(1f) animates from whatever alpha the view has at the time, so the fade-in starts
		// from the 0 left by an earlier run.
		bubbleHelp.animate()
				.translationX(-movePx)
				.alpha(1f)
				.setDuration(3000)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(android.animation.Animator animator) {
						super.onAnimationEnd(animator);

						bubbleHelp.setVisibility(View.VISIBLE);

						// Chained from the end callback, so the return trip starts only after the
						// outward move has run its full 3 s.
						bubbleHelp.animate()
								.translationX(0)
								.alpha(0f)
								.setDuration(3000)
								.setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(android.animation.Animator animator) {

										super.onAnimationEnd(animator);

										// The view ends GONE here; the first line of
										// animateBubbleChatbot makes it visible again on the next
										// run.
										bubbleHelp.setVisibility(View.GONE);

									}
								});
					}
				});

		chatbotBubble.animate()
				.translationX(-movePx)
				.alpha(1f)
				.setDuration(3000)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(android.animation.Animator animator) {

						super.onAnimationEnd(animator);

						chatbotBubble.setVisibility(View.VISIBLE);

						// No alpha step here, so the icon keeps full opacity after returning to
						// translation 0.
						chatbotBubble.animate()
								.translationX(0)
								.setDuration(3000)
								.setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(android.animation.Animator animator) {

										super.onAnimationEnd(animator);

										chatbotBubble.setVisibility(View.VISIBLE);

									}
								});
					}
				});
	}

	/**
	 * Sets up the offline-download bar for the current city. The banner test runs first, against
	 * the download container's visibility from before this call, because the container is hidden a
	 * few lines further down; then the left icon is bound, and either the delete button or the
	 * download container is chosen from DownloadManager's state.
	 */
	public void refreshForPush(Activity parentActivity, int drawableLeftIcon, final OnActionBarElementClicked interfaceElement){
		try{
			actionBar.getCustomView().findViewById(R.id.offline_text).setVisibility(View.VISIBLE);
			chatbotBubble.setVisibility(View.GONE);
			if(BuildConfig.BILLING_SERVICE_ACTIVATED) {
				// This test is the reverse of the one in refresh: here the promotion shows only
				// when the container is currently not GONE.
				if (!DownloadManager.isOfflineAvailableFor(LocalConfig.getCurrentCity()) && actionBar.getCustomView().findViewById(R.id
						.conteneurTelechargerOffline).getVisibility() != View.GONE) {
					((TextView) actionBar.getCustomView().findViewById(R.id.txtTopBar)).setText(R.string.text_banniere_offline_push);
					actionBar.getCustomView().findViewById(R.id.imageViewBandeau).setVisibility(View.GONE);
					actionBar.getCustomView().findViewById(R.id.textViewBandeau).setVisibility(View.GONE);
					actionBar.getCustomView().findViewById(R.id.txtTopBar).setVisibility(View.VISIBLE);
					actionBar.getCustomView().findViewById(R.id.txtTopBar).setSelected(true);

					// Replaced later in this method by the download-aware txtTopBar listener,
					// unless an exception stops the method first.
					actionBar.getCustomView().findViewById(R.id.txtTopBar).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							interfaceElement.onRightElementOnActionBarClicked();
						}
					});
				} else {
					actionBar.getCustomView().findViewById(R.id.txtTopBar).setVisibility(View.GONE);
					setHeader();
				}
			} else {
				actionBar.getCustomView().findViewById(R.id.txtTopBar).setVisibility(View.GONE);
				setHeader();
			}



			// Assigns the static field, so every instance and the static share helpers now see
			// this activity, and the toasts in the listeners below read it.
			activity = parentActivity;

			// Both offline controls start hidden, and the three-way test below turns on at most
			// one of them.
			actionBar.getCustomView().findViewById(R.id.deleteButton).setVisibility(View.GONE);
			actionBar.getCustomView().findViewById(R.id.conteneurTelechargerOffline).setVisibility(View.GONE);
			leftImageViewActionBar.setVisibility(View.VISIBLE);
			Glide.with(MonumentTrackerApplication.context).load(drawableLeftIcon).into(leftImageViewActionBar);
			leftImageViewActionBar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						interfaceElement.onLeftElementOnActionBarClicked();
					} catch (Exception e){
						new ExceptionManager(e, MonumentTrackerApplication.context);
					}
				}
			});
			rightImageViewActionBar.setVisibility(View.GONE);

			// When busy with this city, the custom view is handed to
			// DownloadManager.tenteDeBrancher; when the city is already available offline, only
			// the delete button shows; otherwise the download container shows.
			if (DownloadManager.isServiceBusyWith(LocalConfig.getCurrentCity())) {
				DownloadManager.tenteDeBrancher(LocalConfig.getCurrentCity(), actionBar.getCustomView());
			} else if (DownloadManager.isOfflineAvailableFor(LocalConfig.getCurrentCity())) {
				actionBar.getCustomView().findViewById(R.id.deleteButton).setVisibility(View.VISIBLE);
				actionBar.getCustomView().findViewById(R.id.conteneurTelechargerOffline).setVisibility(View.GONE);
			} else {
				actionBar.getCustomView().findViewById(R.id.deleteButton).setVisibility(View.GONE);
				actionBar.getCustomView().findViewById(R.id.conteneurTelechargerOffline).setVisibility(View.VISIBLE);
				if(BuildConfig.BILLING_SERVICE_ACTIVATED) {
					Realm realm = Realm.getInstance(MonumentTrackerApplication.getSingletonGlobalDataConfiguration());
					RealmResults<Ville> villes = realm.where(Ville.class).findAll();
					// Every stored city is checked, not only the current one: if any is marked
					// bought, the purchase image is hidden and the download arrow and offline text
					// are shown; with none bought these views keep their layout state.
					for (int i = 0; i < villes.size(); i++) {
						if (villes.get(i).getAchete()) {
							actionBar.getCustomView().findViewById(R.id.arrowDownloadOfflineButton).setVisibility(View
									.VISIBLE);

							actionBar.getCustomView().findViewById(R.id.image_achat_offline).setVisibility(View.GONE);
							actionBar.getCustomView().findViewById(R.id.arrowDownloadOfflineButton).setVisibility(View.VISIBLE);
							actionBar.getCustomView().findViewById(R.id.offline_text).setVisibility(View.VISIBLE);
						}
					}
				} else {
					// Without billing the arrow is always shown in place of the purchase image;
					// the colour checks compare fixed literals, and when neither matches, the
					// FabButton keeps its layout colour.
					FabButton monBouton = actionBar.getCustomView()
							.findViewById(R.id.arrowDownloadOfflineButton);
					actionBar.getCustomView().findViewById(R.id.image_achat_offline).setVisibility(View.GONE);
					actionBar.getCustomView().findViewById(R.id.arrowDownloadOfflineButton).setVisibility(View.VISIBLE);
					actionBar.getCustomView().findViewById(R.id.offline_text).setVisibility(View.VISIBLE);
					if("VENISE".equals("TIM")) {
						monBouton.setColor(Color.rgb(3, 31, 115));
					} else if ("VENISE".equals("GRAVIGNON")){
						monBouton.setColor(Color.rgb(241, 0, 59));

					}

				}
			}
			actionBar.getCustomView().findViewById(R.id.conteneurTelechargerOffline).setOnClickListener(new ListenerUtilities.idOnClickListener
					(LocalConfig.getCurrentCity()) {
				@Override
				public void onClick(View v) {
					// Opens the offline city sheet only when the arrow is GONE and the purchase
					// image is visible; any other click goes through the same stop, busy-toast or
					// request steps as the other download controls.
					if(actionBar.getCustomView() != null && actionBar.getCustomView().findViewById(R.id.arrowDownloadOfflineButton)
							.getVisibility() == View.GONE && actionBar.getCustomView().findViewById(R.id.image_achat_offline)
							.getVisibility() == View.VISIBLE){
						ActivitiesLauncher.launchFicheOfflineVille(true);
					}
					else {
						try {
							if (DownloadManager.isServiceBusyWith(idElement)) {
								DebugUtilities.displayInConsole("TENTATIVE DE STOPPER CAR OCCUPE AVEC MEME ID");
								DownloadManager.tenteDeStopperTelechargementOffline();
							} else if (DownloadManager.isServiceBusy()) {
								Toast.makeText(activity, activity.getString(R.string.offline_service_occupe), Toast.LENGTH_LONG).show();

							} else {
								MonumentTrackerApplication.eventBus.post(new OnActionRequiredByDownloadManager(idElement, actionBar.getCustomView
										()));
							}
						} catch (Exception e) {
							new ExceptionManager(e, MonumentTrackerApplication.context);
						}

					}
				}
			});

			actionBar.getCustomView().findViewById(R.id.txtTopBar).setOnClickListener(new ListenerUtilities.idOnClickListener(LocalConfig.getCurrentCity()) {
				@Override
				public void onClick(View v) {
					// Unlike the txtTopBar click set in refresh, this one opens the sheet without
					// posting onOfflinePopupOpened, so it does not hide the inner bar.
					if(actionBar.getCustomView() !=null &&actionBar.getCustomView().findViewById(R.id.arrowDownloadOfflineButton).getVisibility() ==View.GONE){
						ActivitiesLauncher.launchFicheOfflineVille(true);
					} else {
						try {
							if (DownloadManager.isServiceBusyWith(idElement)) {
								DebugUtilities.displayInConsole("TENTATIVE DE STOPPER CAR OCCUPE AVEC MEME ID");
								DownloadManager.tenteDeStopperTelechargementOffline();
							} else if (DownloadManager.isServiceBusy()) {
								Toast.makeText(activity, activity.getString(R.string.offline_service_occupe), Toast.LENGTH_LONG).show();
							} else {
								MonumentTrackerApplication.eventBus.post(new OnActionRequiredByDownloadManager(idElement, actionBar
										.getCustomView
												()));
							}
						}catch (Exception e){
							new ExceptionManager(e, MonumentTrackerApplication.context);
						}

					}
				}
			});


			// The delete control runs the same three steps as the download controls, with no check
			// on the arrow first.
			actionBar.getCustomView().findViewById(R.id.deleteButton).setOnClickListener(new ListenerUtilities.idOnClickListener
					(LocalConfig.getCurrentCity()) {
				@Override
				public void onClick(View v) {
					try {
						if (DownloadManager.isServiceBusyWith(idElement)) {
							DownloadManager.tenteDeStopperTelechargementOffline();
						} else if (DownloadManager.isServiceBusy()) {
							Toast.makeText(activity, activity.getString(R.string.offline_service_occupe), Toast.LENGTH_LONG).show();
						} else {
							MonumentTrackerApplication.eventBus.post(new OnActionRequiredByDownloadManager(idElement, actionBar
									.getCustomView
											()));
						}
					} catch (Exception e){
						new ExceptionManager(e, MonumentTrackerApplication.context);
					}
				}
			});
		} catch (Exception e){
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	/**
	 * Replaces the right icon and top text clicks set by refresh or refreshForPush with one
	 * callback, so it must be called after them. The text listener has no try, so an exception
	 * from the callback is not caught here.
	 */
	public void setSpecificActionOnRightElementClicked(final OnRightActionBarElementClicked interfaceElement) {
			try {
				rightImageViewActionBar.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							interfaceElement.onRightElementOnActionBarClicked();
						} catch (Exception e) {
							new ExceptionManager(e, MonumentTrackerApplication.context);
						}
					}
				});
				actionBar.getCustomView().findViewById(R.id.txtTopBar).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						interfaceElement.onRightElementOnActionBarClicked();

					}
				});
			} catch (Exception e){
				new ExceptionManager(e, MonumentTrackerApplication.context);

			}
	}


	/**
	 * Swaps only the left icon; its click listener and visibility stay as the last refresh set
	 * them.
	 */
	public void refreshLeftSideOfActionBar(int drawableLeftIcon, String textViewAtLeft){
		try {
			Glide.with(MonumentTrackerApplication.context).load(drawableLeftIcon).into(leftImageViewActionBar);
		} catch (Exception e) {
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	/**
	 * Unregistering comes first, so no offlinePopup event can reach a bar whose actionBar is
	 * already null; afterwards the refresh methods fail into their catch blocks.
	 */
	public void onDestroy() {
		try {
			MonumentTrackerApplication.eventBus.unregister(this);
			actionBar = null;
			if(progressionView != null) {
				// The progression view releases its own state before its reference is dropped; the
				// null check covers the constructor that never built one.
				progressionView.onDestroy();
			}
			progressionView = null;

			leftImageViewActionBar = null;
			rightImageViewActionBar = null;
			center = null;
			try {
				if (anim != null) {
					anim.cancel();
					anim = null;
				}
			}catch (Exception e){
				new ExceptionManager(e, MonumentTrackerApplication.context);
			}
		} catch (Exception e) {
			new ExceptionManager(e, MonumentTrackerApplication.context);
		}
	}

	/**
	 * Checks the storage permission on the static activity and requests it with request code 345
	 * only when it is missing and no rationale is due; when a rationale is due, nothing is shown
	 * or requested here.
	 */
	public static void requestPermissionForShare() {
		int constantForShare = 345;
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			// Permission is not granted; request it unless a rationale should be shown
			if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, constantForShare);
			}
		}
	}

	/**
	 * Inverse of convertDpToPixel: 240 px on a 480 dpi screen gives 240 / (480 / 160) = 80 dp,
	 * since 160 dpi is the density at which one dp equals one pixel.
	 */
	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * 160f keeps the division in float: at 420 dpi the factor is 2.625, so 80 dp gives 210 px,
	 * whereas integer division would give a factor of 2 and 160 px.
	 */
	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * Single-callback listener that setSpecificActionOnRightElementClicked binds to both the right
	 * icon and the top text.
	 */
	public interface OnRightActionBarElementClicked{
		void onRightElementOnActionBarClicked();
	}
}
