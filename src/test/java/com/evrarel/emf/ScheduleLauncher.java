/*
 * Reuses ScheduleScreen to start the activity and wait for its download, then prints the title,
 * each tab with its rows, whether the loading view still shows, and the latest toast. The tabs are
 * printed only when the pager is visible, so a failed download prints just the title, the loading
 * state and the toast.
 */
package com.evrarel.emf;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric and prints what its screen shows once the download is done.
 * Not part of the test run; the README says how to run it against the schedule server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleLauncher {

    @Test
    public void show() throws InterruptedException {
        // This test asserts nothing; the printed lines are its only result.
        ScheduleActivity activity = ScheduleScreen.start();
        System.out.println("Title: " + activity.getTitle());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        if (pager.getVisibility() == View.VISIBLE) {
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                System.out.println("Tab: " + pager.getAdapter().getPageTitle(page));
                for (String row : ScheduleScreen.rows(activity, page)) {
                    System.out.println("    " + row);
                }
            }
        }
        System.out.println("Loading view shows: "
                + (activity.findViewById(R.id.loading).getVisibility() == View.VISIBLE));
        System.out.println("Latest toast: " + ShadowToast.getTextOfLatestToast());
    }

}
