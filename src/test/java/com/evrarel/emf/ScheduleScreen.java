/*
 * Shared by the activity tests and ScheduleLauncher. start runs the activity's full setup and then
 * awaitLoad, and rows reads one pager page back as strings of the form start-end title (speaker),
 * the same shape that ScheduleActivityTest.row builds. The only state these methods use is
 * Robolectric's main looper and its latest toast.
 */
package com.evrarel.emf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts ScheduleActivity under Robolectric, waits for its download, and reads what its screen
 * shows.
 */
public final class ScheduleScreen {

    private ScheduleScreen() {
    }

    public static ScheduleActivity start() throws InterruptedException {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        awaitLoad(activity);
        return activity;
    }

    /** Waits, boundedly, until the loading view is gone or a toast reports a failure. */
    public static void awaitLoad(ScheduleActivity activity) throws InterruptedException {
        View loading = activity.findViewById(R.id.loading);
        // Runs at most 400 rounds of 25 ms, about 10 seconds; the loop ends early once the loading
        // view hides or any toast exists.
        for (int i = 0; i < 400 && loading.getVisibility() == View.VISIBLE
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            // Runs the tasks queued on the main looper, so work posted to the main thread, such as
            // view updates, happens during the wait.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Turns the pager to the page and reads its rows, or its empty text when it has none. */
    public static List<String> rows(ScheduleActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast requires every page to be a ListFragment.
        ListView list = ((ListFragment) pager.getAdapter().instantiateItem(pager, page)).getListView();
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // An empty adapter gives its empty text as the only row, because the loop below then adds
        // nothing.
        if (adapter.isEmpty()) {
            rows.add(((TextView) list.getEmptyView()).getText().toString());
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.startTime) + "-" + text(row, R.id.endTime) + " "
                    + text(row, R.id.title) + " (" + text(row, R.id.speaker) + ")");
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
