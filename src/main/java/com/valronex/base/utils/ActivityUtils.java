/*
 * Places a fragment into a container view of an activity with a single add transaction.
 */
package com.valronex.base.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {

    // Adds the fragment into the container view frameId.
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() schedules the transaction rather than running it at once. It throws if called
        // after the activity has saved its state.
        transaction.commit();
    }
}
