/*
 * Adds one method to TabLayout that turns a text count into a Material badge on a chosen tab. It
 * removes the badge when the text is not a whole number.
 */
package com.solnovan.android.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose tabs can carry a count badge, such as the unread alerts of a ride.
 */
public class BadgedTabLayout extends TabLayout {

    public BadgedTabLayout(Context context) {
        super(context);
    }

    public BadgedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the number as a badge on the tab at index; an empty or non-numeric text removes it.
     */
    public void setBadgeText(int index, String text) {
        Tab tab = getTabAt(index);
        // An index with no tab, such as 3 on a two-tab layout, does nothing.
        if (tab == null) {
            return;
        }
        try {
            BadgeDrawable badge = tab.getOrCreateBadge();
            // " 4 " trims to "4" and shows 4. A null text throws NullPointerException at trim and
            // "4a" throws NumberFormatException; both are caught below.
            badge.setNumber(Integer.parseInt(text.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            // The badge made by getOrCreateBadge above is removed again, so a failed parse never
            // leaves an empty badge behind.
            tab.removeBadge();
        }
    }
}
