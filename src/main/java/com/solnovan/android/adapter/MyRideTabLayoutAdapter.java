/*
 * Collects MyTrainFragment's tab pages, writing the parent fragment into each page's arguments
 * before ScheduleTabAdapter stores the page and its title in order. Page ids come from each
 * fragment object rather than from its position.
 */
package com.solnovan.android.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnovan.android.adapter.ScheduleAdapter.ScheduleTabAdapter;
import com.solnovan.android.fragment.MyTrainFragment;

/**
 * The tabs of MyTrainFragment. Each tab finds the parent fragment in its arguments, under
 * "key_my_ride_fragment" and under "key_next_arrived_fragment".
 */
public class MyRideTabLayoutAdapter extends ScheduleTabAdapter {

    private final MyTrainFragment myTrainFragment;

    public MyRideTabLayoutAdapter(FragmentManager fm, MyTrainFragment myTrainFragment) {
        super(fm);
        this.myTrainFragment = myTrainFragment;
    }

    @Override
    public void addFragment(Fragment fragment, String title) {
        // Arguments the caller already set are reused so they survive. A new Bundle is made only
        // when the fragment has none.
        Bundle bundle = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        bundle.putParcelable("key_my_ride_fragment", myTrainFragment);
        bundle.putParcelable("key_next_arrived_fragment", myTrainFragment);
        fragment.setArguments(bundle);
        super.addFragment(fragment, title);
    }

    /**
     * MyTrainFragment makes a new adapter for each ride it shows. Page ids of their own keep the
     * pager from handing back the tabs it kept for the ride shown before.
     */
    @Override
    public long getItemId(int position) {
        // The id follows the fragment object, so position 0 in two adapters gives two different
        // ids unless both hold the same fragment.
        return System.identityHashCode(getItem(position));
    }
}
