/*
 * animate shows the view at double scale and transparent, then animates it to normal scale and
 * opaque over duration milliseconds, then notifies any listener.
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Stand-in for EasyAndroidAnimations (not served on Maven Central): the view puffs in, from twice
 * its size and transparent to its own size and opaque.
 */
public class PuffInAnimation extends Animation {

    private final View view;
    private TimeInterpolator interpolator;
    private long duration = 500;
    private AnimationListener listener;

    public PuffInAnimation(View view) {
        this.view = view;
    }

    public PuffInAnimation setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public PuffInAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public PuffInAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        view.setScaleX(2f);
        view.setScaleY(2f);
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onAnimationEnd(PuffInAnimation.this);
                        }
                    }
                });
    }
}
