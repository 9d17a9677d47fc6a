/*
 * A text view with one extra method that writes the count and shows or hides itself to match. The
 * three constructors pass through to AppCompatTextView so layouts can inflate it.
 */
package com.solnovan.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small counter badge, as drawn over the Alerts item of the bottom navigation.
 */
public class MaterialBadgeTextView extends AppCompatTextView {

    public MaterialBadgeTextView(Context context) {
        super(context);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the count, or hides the badge when the count is empty.
     */
    public void setBadgeCount(String count) {
        setText(count);
        // A null or empty count hides the badge; any other text, even "0", shows it.
        setVisibility(count == null || count.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
