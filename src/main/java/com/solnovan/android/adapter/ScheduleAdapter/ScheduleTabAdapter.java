/*
 * Holds two parallel lists, fragments and titles, which addFragment fills and which getItem and
 * getPageTitle read by index. Subclasses override addFragment to write arguments, then call this
 * one.
 */
package com.solnovan.android.adapter.ScheduleAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tabbed screen, one fragment and tab title each, in the order they are added. Every
 * page kept by the pager is resumed, as the tabs' polling expects.
 */
public class ScheduleTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public ScheduleTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        // Both lists grow together, so index i names the same page in each. Adding the same
        // fragment twice makes two pages.
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to getCount minus one throws IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
