package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/**
 * Stand-in for ChatKit (not served on Maven Central): the app's loader of avatar images, which the
 * message holders call with each author's avatar.
 */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url);
}
