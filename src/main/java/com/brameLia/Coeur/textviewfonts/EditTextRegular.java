/*
 * Edit field built from a layout; after the layout attributes are applied, its typeface is set to
 * the system sans-serif family in normal style.
 */
package com.brameLia.Coeur.textviewfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Champ de saisie en police normale.
 */
public class EditTextRegular extends AppCompatEditText {

    public EditTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
