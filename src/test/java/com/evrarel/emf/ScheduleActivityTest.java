/*
 * Drives ScheduleActivity end to end under Robolectric, with LocalServer serving the schedule JSON
 * at PATH. Helpers build conference and event JSON and the expected row text, which ScheduleScreen
 * reads back from the pager's pages. The tests cover a good download, a failed one, a menu
 * refresh, and the choice of whether to register for push messages.
 */
package com.evrarel.emf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gcm.GCMRegistrar;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    private static final String PATH = "/emw-talks.json";
    private static final long NINE_AM = 1785574800000L;

    @Rule
    public final LocalServer server = new LocalServer();

    private static String conference(String stages) {
        return "{\"title\":\"Test Camp 2026\",\"shortTitle\":\"TC26\",\"stages\":[" + stages + "]}";
    }

    /**
     * Times go in as epoch milliseconds, and the end is always 1800000 ms after the start, the
     * same offset that row uses.
     */
    private static String event(String title, String speaker, long start) {
        return "{\"title\":\"" + title + "\",\"speaker\":\"" + speaker + "\",\"startTime\":" + start
                + ",\"endTime\":" + (start + 1800000) + "}";
    }

    /**
     * Uses the same device time format as EventAdapter, so the expectations hold under either the
     * 12-hour or the 24-hour setting.
     */
    private static String row(ScheduleActivity activity, String title, String speaker, long start) {
        java.text.DateFormat format = DateFormat.getTimeFormat(activity);
        return format.format(new Date(start)) + "-" + format.format(new Date(start + 1800000)) + " "
                + title + " (" + speaker + ")";
    }

    @Test
    public void showsTheDownloadedSchedule() throws Exception {
        // The Workshop stage has "events":null, which tests EventListFragment's fallback to an
        // empty list.
        server.answer(PATH, 200, conference("{\"name\":\"Stage a\",\"events\":["
                + event("Talk 1", "Ann", NINE_AM) + "," + event("Talk 2", "Bob", NINE_AM + 3600000) + "]},"
                + "{\"name\":\"Workshop\",\"events\":null}"));

        ScheduleActivity activity = ScheduleScreen.start();

        assertEquals("TC26 Schedule", activity.getTitle().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // Tab titles are expected in upper case, so "Stage a" becomes "STAGE A".
        assertEquals("STAGE A", pager.getAdapter().getPageTitle(0));
        assertEquals("WORKSHOP", pager.getAdapter().getPageTitle(1));
        assertEquals(Arrays.asList(row(activity, "Talk 1", "Ann", NINE_AM),
                row(activity, "Talk 2", "Bob", NINE_AM + 3600000)), ScheduleScreen.rows(activity, 0));
        // An empty stage yields its empty text as the single row, as ScheduleScreen.rows reports
        // it.
        assertEquals(Arrays.asList("No talks on this stage"), ScheduleScreen.rows(activity, 1));
    }

    @Test
    public void aFailedDownloadKeepsTheLoadingViewAndSaysSo() throws Exception {
        // No answer is registered here, so LocalServer returns 404 for the schedule.
        ScheduleActivity activity = ScheduleScreen.start();

        // awaitLoad stops as soon as the toast appears, so the loading view is still up when it is
        // checked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
        assertEquals("Cannot download the EMF talk list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShowsTheNewDownload() throws Exception {
        server.answer(PATH, 200, conference("{\"name\":\"Stage A\",\"events\":["
                + event("Talk 1", "Ann", NINE_AM) + "," + event("Talk 2", "Bob", NINE_AM) + "]}"));
        ScheduleActivity activity = ScheduleScreen.start();
        // The new answer replaces the first one in LocalServer's map, so only the refresh receives
        // it.
        server.answer(PATH, 200, conference("{\"name\":\"Stage A\",\"events\":["
                + event("Fresh", "Cy", NINE_AM) + "]}"));

        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        // Waits again, within the same bound as start, before the rows are read.
        ScheduleScreen.awaitLoad(activity);

        assertEquals(Arrays.asList(row(activity, "Fresh", "Cy", NINE_AM)), ScheduleScreen.rows(activity, 0));
    }

    @Test
    public void registersForPushOnlyWhenNoIdIsStored() {
        SharedPreferences gcm = RuntimeEnvironment.getApplication()
                .getSharedPreferences(GCMRegistrar.PREFERENCES, Context.MODE_PRIVATE);
        // register is what writes PROPERTY_SENDER_IDS, so the null below shows that no
        // registration happened while an id was stored.
        gcm.edit().putString(GCMRegistrar.PROPERTY_REG_ID, "stored-id").commit();
        Robolectric.buildActivity(ScheduleActivity.class).setup();
        assertNull(gcm.getString(GCMRegistrar.PROPERTY_SENDER_IDS, null));

        gcm.edit().remove(GCMRegistrar.PROPERTY_REG_ID).commit();
        Robolectric.buildActivity(ScheduleActivity.class).setup();
        // With no id stored, register ran with the configured sender id.
        assertEquals("YOUR_GCM_SENDER_ID", gcm.getString(GCMRegistrar.PROPERTY_SENDER_IDS, null));
    }

}
