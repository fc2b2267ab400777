package com.easyandroidanimations.library;

/**
 * Stand-in for EasyAndroidAnimations (not served on Maven Central): told when an animation ends.
 */
public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
