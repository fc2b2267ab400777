package com.brameLia.Coeur.Gamification;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameLia.Coeur.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * <b>Progression de l'utilisateur dans son niveau</b>, en pourcentage : une barre dans la barre
 * d'action (trouvée dans la vue donnée, dès qu'elle y est) et un "+N" qui monte au-dessus de l'écran
 * quand l'utilisateur gagne des points.
 */
public class ProgressionView {

    private View globalView;
    private AnimatorSet animationPoints;

    public ProgressionView(View globalView) {
        this.globalView = globalView;
    }

    private ProgressBar getBarre() {
        return globalView == null ? null : globalView.findViewById(R.id.barreProgressionNiveau);
    }

    /**
     * Montre tout de suite le pourcentage <pourcentage>
     */
    public void displayCurrentProgressionWithoutAnimation(int pourcentage) {
        ProgressBar barre = getBarre();
        if (barre != null) {
            barre.setVisibility(View.VISIBLE);
            barre.setProgress(pourcentage);
        }
    }

    /**
     * Fait avancer la barre jusqu'au pourcentage <pourcentage>
     */
    public void displayCurrentProgression(int pourcentage) {
        ProgressBar barre = getBarre();
        if (barre != null) {
            barre.setVisibility(View.VISIBLE);
            android.animation.ObjectAnimator.ofInt(barre, "progress", pourcentage).setDuration(1000).start();
        }
    }

    /**
     * Fait monter "+<increment>" au-dessus de l'écran, puis le retire ; <listener> suit l'animation
     */
    public void createTextViewAnimationFor(View activityRootView, Activity activity, int increment, Animator.AnimatorListener listener) {
        final ViewGroup racine = (ViewGroup) activityRootView;
        final TextView texte = new TextView(activity);
        texte.setText("+" + increment);
        texte.setTextSize(32);
        texte.setTextColor(Color.rgb(255, 143, 0));
        racine.addView(texte, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        animationPoints = new AnimatorSet();
        animationPoints.playTogether(ObjectAnimator.ofFloat(texte, "translationY", 0, -racine.getHeight() / 3f), ObjectAnimator.ofFloat(texte, "alpha", 1, 0));
        animationPoints.setDuration(1500);
        animationPoints.addListener(listener);
        animationPoints.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                racine.removeView(texte);
            }
        });
        animationPoints.start();
    }

    public void onDestroy() {
        if (animationPoints != null) {
            animationPoints.cancel();
            animationPoints = null;
        }
        globalView = null;
    }
}
