/*
 * Converts text through Html.fromHtml, so "Science &amp; Society" is displayed as "Science &
 * Society".
 */
package com.wellaren.format;

import android.content.Context;
import android.text.Html;

public final class TextFormatter {
    private TextFormatter() {
    }

    /**
     * Turns text that holds HTML entities or markup into display text.
     */
    public static CharSequence format(Context context, String text) {
        return Html.fromHtml(text);
    }
}
