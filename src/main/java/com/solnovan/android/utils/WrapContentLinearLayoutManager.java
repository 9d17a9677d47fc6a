/*
 * Extends LinearLayoutManager only to guard its layout pass; the constructor passes its arguments
 * straight to the superclass.
 */
package com.solnovan.android.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for lists whose data changes while a layout pass runs: the pass that meets
 * the stale positions is dropped instead of crashing, and the next one shows the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught, which RecyclerView raises when adapter
            // positions no longer match the views it holds. The exception is logged and this pass
            // ends without rethrowing.
            HelperLog.printExceptionStack(e);
        }
    }
}
