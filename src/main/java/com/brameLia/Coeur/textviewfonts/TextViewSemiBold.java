/*
 * Text view built from a layout whose typeface is set to the sans-serif-medium family; the weight
 * comes from that family, so the style stays NORMAL.
 */
package com.brameLia.Coeur.textviewfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Texte en police semi-grasse (titres, énoncés).
 */
public class TextViewSemiBold extends AppCompatTextView {

    public TextViewSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
