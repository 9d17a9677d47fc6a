/*
 * A plain View subclass with a single constructor taking only a Context. It draws nothing beyond
 * what View itself draws.
 */
package com.solnovan.android.components;

import android.content.Context;
import android.view.View;

/**
 * A progress view that BaseFragment keeps ready; no screen shows it.
 */
public class DualProgressView extends View {

    public DualProgressView(Context context) {
        super(context);
    }
}
