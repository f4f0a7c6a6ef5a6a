/*
 * Shows a conference schedule as swipeable pages, one per stage. On creation the activity hides
 * the pager behind a loading view and starts loader 0, whose ConferenceLoader fetches the schedule
 * on a background thread through RpcFactory.fetchConference. When the load finishes, a non-null
 * result builds a SectionsPagerAdapter holding one EventListFragment per stage and reveals the
 * pager. A null result only shows a toast, so the loading view stays up. The refresh menu item and
 * a loader reset both return to the loading view, and refresh restarts the same loader; the device
 * is also registered for cloud messaging when no registration id is stored.
 */
package com.evrarel.emf;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.evrarel.emf.net.RpcException;
import com.evrarel.emf.net.RpcFactory;
import com.evrarel.emf.rpc.Conference;
import com.evrarel.emf.rpc.Event;
import com.evrarel.emf.rpc.Stage;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScheduleActivity extends FragmentActivity implements
        EventListFragment.OnFragmentInteractionListener, LoaderManager.LoaderCallbacks<Conference> {

    private static final String TAG = "ScheduleActivity";

    /**
     * Sender id passed to GCMRegistrar.register when the device has no registration id yet.
     */
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Null until the first successful load; onLoaderReset checks for this before clearing it.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    View mLoading;
    /**
     * Latest loader result, which is null after a failed download, so callers of getConference
     * have to handle null.
     */
    private Conference mConference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        // Show the loading view until the schedule has been downloaded.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mLoading = findViewById(R.id.loading);
        // The pager and the loading view are switched as a pair so that only one of them shows.
        mViewPager.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        // Id 0 is the only loader this activity uses; initLoader reuses an existing loader across
        // configuration changes instead of creating a new one, and its result arrives in
        // onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
        setupGCM();
    }

    public Conference getConference() {
        return mConference;
    }

    /**
     * checkDevice throws when the device cannot use cloud messaging, and registration is then
     * skipped silently; an empty registration id means none is stored yet, so a new registration
     * is requested.
     */
    private void setupGCM() {
        try {
            GCMRegistrar.checkDevice(this);
        } catch (Exception e) {
            return;
        }
        GCMRegistrar.checkManifest(this);
        final String regId = GCMRegistrar.getRegistrationId(this);

        if (regId.equals("")) {
            GCMRegistrar.register(this, GCM_SENDER_ID);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar
        getMenuInflater().inflate(R.menu.schedule, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh hides the pager and restarts loader 0, which drops the old loader and downloads
        // again; the item is still passed on to the superclass.
        if (item.getItemId() == R.id.menu_refresh) {
            mViewPager.setVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
            getSupportLoaderManager().restartLoader(0, null, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Event event) {
    }

    @Override
    public Loader<Conference> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        // A fresh loader is returned on each call; the id and args are not used.
        return new ConferenceLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<Conference> loader, Conference data) {
        Log.d(TAG, "onLoadFinished");
        mConference = data;
        // ConferenceLoader returns null when the download or parse failed.
        if(mConference != null) {
            // Create the adapter that will return a fragment for each section
            setTitle(getString(R.string.schedule_title, mConference.getShortTitle()));
            // Each successful load builds a new adapter, which creates one fragment per stage
            // again.
            mSectionsPagerAdapter = new SectionsPagerAdapter(
                    getSupportFragmentManager(), mConference.getStages());
            mViewPager.setAdapter(mSectionsPagerAdapter);
            mLoading.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "Cannot download the EMF talk list", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoaderReset(Loader<Conference> loader) {
        Log.d(TAG, "onLoaderReset");
        // The adapter exists only after a successful load; clearing it leaves zero stages and zero
        // fragments.
        if (mSectionsPagerAdapter != null) {
            mSectionsPagerAdapter.setData(null);
        }
        mViewPager.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Pager adapter whose pages are built up front: setData creates one EventListFragment per
     * stage, and getItem returns them by index, so position must be below getCount.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        private static final String TAG = "SectionsPagerAdapter";
        /**
         * stages and eventLists always have the same length, because setData sets both together in
         * each branch.
         */
        private List<Stage> stages;
        private EventListFragment[] eventLists;

        public SectionsPagerAdapter(FragmentManager fm, List<Stage> stages) {
            super(fm);
            setData(stages);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return eventLists[position];
        }

        @Override
        public int getCount() {
            return stages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();
            // Page titles are stage names upper-cased in the default locale, so a stage named
            // Stage A shows as STAGE A.
            return stages.get(position).getName().toUpperCase(l);
        }

        public void setData(List<Stage> data) {
            Log.d(TAG, "setData()");
            // Null, as passed from onLoaderReset, gives an empty adapter with zero pages rather
            // than null fields, so getCount still works.
            if (data == null) {
                Log.d(TAG, "setData(null)");
                stages = new ArrayList<Stage>();
                eventLists = new EventListFragment[0];
            } else {
                Log.d(TAG, "setData(<items>)");
                stages = data;
                eventLists = new EventListFragment[stages.size()];
                for (int i = 0; i < eventLists.length; i++) {
                    eventLists[i] = EventListFragment.newInstance(stages.get(i));
                }
            }
        }
    }

    /**
     * Background loader for the conference schedule; it keeps no cached result between starts.
     */
    protected static class ConferenceLoader extends AsyncTaskLoader<Conference> {

        public static final String TALK_URL = "https://www.emfcamp.org/static/talks/emw-talks.json";
        private static final String TAG = "ConferenceLoader";

        public ConferenceLoader(Context context) {
            super(context);
            Log.d(TAG, "construct");
        }

        @Override
        protected void onStartLoading() {
            Log.d(TAG, "onStartLoading");
            super.onStartLoading();
            // forceLoad runs on every start, so each time the loader starts the schedule is
            // fetched again.
            forceLoad();
        }

        @Override
        public Conference loadInBackground() {
            Log.d(TAG, "loadInBackground");
            Conference conference = null;
            // Any RpcException is printed and swallowed, so a failure reaches onLoadFinished as a
            // null result.
            try {
                conference = RpcFactory.fetchConference();
            } catch (RpcException e) {
                e.printStackTrace();
            }
            return conference;
        }
    }


}
