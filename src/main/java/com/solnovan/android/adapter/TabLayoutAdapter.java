/*
 * Wraps ScheduleTabAdapter for NextToArriveFragment's tabs. addFragment writes the parent fragment
 * into each page's arguments as a Parcelable, then adds the page and its title to the shared lists
 * in order.
 */
package com.solnovan.android.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnovan.android.adapter.ScheduleAdapter.ScheduleTabAdapter;
import com.solnovan.android.fragment.NextToArriveFragment;

/**
 * The tabs of NextToArriveFragment. Each tab finds the parent fragment in its arguments under
 * "key_next_arrived_fragment".
 */
public class TabLayoutAdapter extends ScheduleTabAdapter {

    private final NextToArriveFragment nextToArriveFragment;

    public TabLayoutAdapter(FragmentManager fm, NextToArriveFragment nextToArriveFragment) {
        super(fm);
        this.nextToArriveFragment = nextToArriveFragment;
    }

    @Override
    public void addFragment(Fragment fragment, String title) {
        // Arguments set before the call are kept and extended. A fresh Bundle is used only when
        // the fragment has none.
        Bundle bundle = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        bundle.putParcelable("key_next_arrived_fragment", nextToArriveFragment);
        fragment.setArguments(bundle);
        super.addFragment(fragment, title);
    }
}
