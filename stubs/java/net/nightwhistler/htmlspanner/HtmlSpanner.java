package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Stand-in for HtmlSpanner (not served on Maven Central): hands the HTML on to Android's own
 * Html.fromHtml.
 */
public class HtmlSpanner {

    public Spannable fromHtml(String html) {
        return new SpannableString(Html.fromHtml(html));
    }
}
