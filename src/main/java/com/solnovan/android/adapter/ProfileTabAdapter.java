/*
 * Adds nothing to ScheduleTabAdapter: the caller's addFragment calls set the pages and titles, in
 * the order they are made.
 */
package com.solnovan.android.adapter;

import androidx.fragment.app.FragmentManager;

import com.solnovan.android.adapter.ScheduleAdapter.ScheduleTabAdapter;

/**
 * The Profile and Payment Method pages of ProfileFragment.
 */
public class ProfileTabAdapter extends ScheduleTabAdapter {

    public ProfileTabAdapter(FragmentManager fm) {
        super(fm);
    }
}
