// Stand-in for Google Play services Places (the old Places API): one suggested address.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

/**
 * An address split at its first comma into primary text (e.g. the street) and secondary text
 * (the rest). A non-null style marks where the typed text occurs.
 */
public final class AutocompletePrediction {

    private final String mFullText;
    private final String mQuery;

    AutocompletePrediction(String fullText, String query) {
        mFullText = fullText;
        mQuery = query;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return styled(mFullText, matchStyle);
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        int comma = mFullText.indexOf(", ");
        return styled(comma < 0 ? mFullText : mFullText.substring(0, comma), matchStyle);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        int comma = mFullText.indexOf(", ");
        return styled(comma < 0 ? "" : mFullText.substring(comma + 2), matchStyle);
    }

    private CharSequence styled(String text, CharacterStyle matchStyle) {
        // Marks only the first case-insensitive occurrence of the whole query, unlike the library,
        // whose match spans come from the service.
        int start = text.toLowerCase(Locale.ROOT).indexOf(mQuery.toLowerCase(Locale.ROOT));
        if (matchStyle == null || mQuery.isEmpty() || start < 0) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(CharacterStyle.wrap(matchStyle), start, start + mQuery.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public String toString() {
        return mFullText;
    }
}
