/*
 * Builder collects the settings and build hands the Builder itself to InfoTooltip, which reads
 * those settings only when show runs. So context, anchorView and contentView must be set before
 * show is called. show inflates the layout, writes the text into the view with textViewId, wraps
 * it in a PopupWindow and places that window by the anchor. isShowing and dismiss act on the
 * window from the latest show; before the first show, dismiss does nothing and isShowing is false.
 */
package com.solnovan.android.utils.tooltips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * A small text bubble shown above or below an anchor view, built with InfoTooltip.Builder.
 */
public class InfoTooltip {

    private final Builder builder;
    private PopupWindow popupWindow;

    private InfoTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        // Inflating with a null parent drops the layout root's own layout params, so the
        // PopupWindow's width and WRAP_CONTENT height decide the size.
        View content = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null);
        ((TextView) content.findViewById(builder.textViewId)).setText(builder.text);
        // The modal flag is also the window's focusable flag, so a modal tooltip takes key input,
        // Back included, away from the screen.
        popupWindow = new PopupWindow(content, builder.width, ViewGroup.LayoutParams.WRAP_CONTENT, builder.modal);
        // A modal tooltip closes on a touch outside it.
        popupWindow.setOutsideTouchable(builder.modal);
        // arrowColor fills the whole window background; left at its default of 0, the background
        // is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(builder.arrowColor));
        if (!builder.animated) {
            // Animation style 0 turns off the window's enter and exit animations.
            popupWindow.setAnimationStyle(0);
        }
        // The content is measured before it is shown because its height is needed for the TOP
        // offset. Width is limited to at most builder.width and height is unlimited.
        content.measure(View.MeasureSpec.makeMeasureSpec(builder.width, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        int margin = (int) builder.margin;
        // The cast on the line above truncates a fractional margin, so 8.7 becomes 8.
        // showAsDropDown already puts the window below the anchor, so BOTTOM only adds the margin.
        // TOP moves the window up by the anchor height, the content height and the margin.
        // Example: anchor 48, content 100 and margin 8 give -156, which leaves the bubble ending 8
        // px above the anchor.
        int yOffset = builder.gravity == Gravity.TOP
                ? -(builder.anchorView.getHeight() + content.getMeasuredHeight() + margin) : margin;
        popupWindow.showAsDropDown(builder.anchorView, 0, yOffset);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each setter stores one value and returns this. The defaults are BOTTOM gravity, WRAP_CONTENT
     * width, no animation, not modal and zero margin.
     */
    public static class Builder {
        private final Context context;
        private View anchorView;
        private String text;
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private boolean modal;
        private float margin;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int arrowColor;
        private int contentLayout;
        private int textViewId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder margin(float margin) {
            this.margin = margin;
            return this;
        }

        /**
         * The whole overlay stays see-through; a tooltip never dims the screen.
         */
        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        /**
         * The two ids must belong together: textViewId is looked up inside the inflated
         * contentLayout, and show casts the view it finds to TextView.
         */
        public Builder contentView(@LayoutRes int contentLayout, @IdRes int textViewId) {
            this.contentLayout = contentLayout;
            this.textViewId = textViewId;
            return this;
        }

        public InfoTooltip build() {
            return new InfoTooltip(this);
        }
    }
}
