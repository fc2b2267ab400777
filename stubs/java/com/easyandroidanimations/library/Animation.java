package com.easyandroidanimations.library;

/**
 * Stand-in for EasyAndroidAnimations (not served on Maven Central): an animation of one view.
 */
public abstract class Animation {
    public abstract void animate();
}
