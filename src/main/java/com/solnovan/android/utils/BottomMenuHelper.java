package com.solnovan.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnovan.android.R;
import com.solnovan.android.components.MaterialBadgeTextView;

public class BottomMenuHelper {

    /**
     * Add the badge counter in the navigation menu item
     *
     * @param context       calling class context
     * @param bnv           bottom navigation menu
     * @param itemId        navigation item id
     * @param notifications count
     */
    public static void showBadge(Context context, BottomNavigationView bnv, int itemId, String notifications) {
        BottomNavigationItemView itemView = bnv.findViewById(itemId);
        // Inflated detached; it is attached only when the count string is valid.
        View badge = LayoutInflater.from(context).inflate(R.layout.alert_badge, bnv, false);
        MaterialBadgeTextView notificationsBadge = badge.findViewById(R.id.notifications_badge);
        if (HelperMethods.checkForValidString(notifications)) {
            notificationsBadge.setBackgroundColor(Color.parseColor("#C41322"));
            notificationsBadge.setBadgeCount(notifications);
            notificationsBadge.setTextSize(8);
            // The badge already shown is removed first, so repeated calls keep one badge.
            removeBadge(bnv, itemId);
            itemView.addView(badge);
        } else {
            notificationsBadge.setBadgeCount("");
            removeBadge(bnv, itemId);
        }
    }

    /**
     * Remove badge counter of the navigation menu
     *
     * @param bnv    bottom navigation menu
     * @param itemId navigation item id
     */
    public static void removeBadge(BottomNavigationView bnv, int itemId) {
        BottomNavigationItemView itemView = bnv.findViewById(itemId);
        try {
            // Children are removed by position, so this depends on the item's own child layout;
            // any index failure is caught and only printed.
            itemView.removeView(itemView.getChildAt(3));
            itemView.removeViewAt(2);
            itemView.removeViewAt(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
