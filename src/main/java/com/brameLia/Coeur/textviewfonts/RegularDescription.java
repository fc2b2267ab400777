/*
 * Description text view built from a layout; once its attributes are applied, the typeface is set
 * to the system sans-serif family in normal style.
 */
package com.brameLia.Coeur.textviewfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Texte des descriptions, en police normale.
 */
public class RegularDescription extends AppCompatTextView {

    public RegularDescription(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
