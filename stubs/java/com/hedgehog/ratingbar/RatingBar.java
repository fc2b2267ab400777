package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the hedgehog RatingBar (not served on Maven Central): Android's own RatingBar draws
 * the stars.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows that many stars filled.
     */
    public void setStar(float starCount) {
        setRating(starCount);
    }
}
