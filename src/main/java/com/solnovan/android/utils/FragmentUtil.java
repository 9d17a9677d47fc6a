/*
 * Runs fragment transactions on the activity's support fragment manager. Each public method
 * attaches any bundle as the fragment's arguments, opens a transaction through begin (which adds
 * the slide animations when asked), does one add, replace or remove, and commits. Commits use
 * commitAllowingStateLoss, so a call made after the activity saved its state still goes through.
 * The cost is that the change may be lost if the activity is later restored from that saved state.
 */
package com.solnovan.android.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.solnovan.android.R;

/**
 * Fragment transactions of the app's screens: add (kept on the back stack), replace and remove.
 */
public class FragmentUtil {

    public enum ANIMATION_TYPE {
        NONE, SLIDE_RIGHT_TO_LEFT
    }

    /**
     * Adds the fragment on top of the current one and puts it on the back stack under its tag,
     * so Back returns to the screen below. A non-null bundle becomes its arguments.
     */
    public void addFragment(AppCompatActivity activity, int containerViewId, Fragment fragment, String tag, ANIMATION_TYPE animationType, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = begin(activity, animationType);
        transaction.add(containerViewId, fragment, tag);
        // The tag also names the back stack entry, so popping that entry by name undoes this add
        // and shows the fragment underneath again.
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the fragment in place of the one in the container, without a back stack entry.
     */
    public void replaceFragment(AppCompatActivity activity, int containerViewId, Fragment fragment, String tag, ANIMATION_TYPE animationType, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = begin(activity, animationType);
        transaction.replace(containerViewId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public void removeFragment(FragmentActivity activity, int containerViewId, Fragment fragment, ANIMATION_TYPE animationType) {
        FragmentTransaction transaction = begin(activity, animationType);
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    private FragmentTransaction begin(FragmentActivity activity, ANIMATION_TYPE animationType) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (animationType == ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT) {
            // The four animations are enter, exit, pop enter and pop exit. The new screen slides
            // in from the right while the old one leaves to the left; on Back the new screen
            // slides out to the right and the old one returns from the left.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        return transaction;
    }
}
