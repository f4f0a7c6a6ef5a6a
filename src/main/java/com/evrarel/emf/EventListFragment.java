/*
 * Shows the events of one stage as a list and reports a tapped event to the host activity.
 * newInstance packs the Stage into the arguments, onCreate unpacks it and hands its events to
 * EventAdapter, and EventAdapter fills one item_event row per event with start time, end time,
 * title and speaker. onAttach stores the activity as the listener and onDetach drops it, so a tap
 * only reaches an activity that is attached.
 */
package com.evrarel.emf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrarel.emf.rpc.Event;
import com.evrarel.emf.rpc.Stage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one stage's events. The stage travels as a Parcelable argument, so a rebuilt fragment
 * shows the same stage.
 */
public class EventListFragment extends ListFragment {

    private static final String ARG_STAGE = "stage";

    private OnFragmentInteractionListener mListener;

    public static EventListFragment newInstance(Stage stage) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STAGE, stage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException at attach time when the host activity does not
        // implement OnFragmentInteractionListener.
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; a fragment built without arguments gets null from
        // getArguments() here.
        Stage stage = getArguments().getParcelable(ARG_STAGE);
        // Stage keeps a null events list, which shows as an empty list.
        List<Event> events = stage.getEvents() == null ? new ArrayList<Event>() : stage.getEvents();
        setListAdapter(new EventAdapter(getActivity(), events));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is done here rather than in onCreate because ListFragment can set the empty text
        // only once its content view exists.
        setEmptyText(getString(R.string.no_talks));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // getItemAtPosition reads from the adapter, so the object is the Event that the tapped row
        // shows.
        mListener.onFragmentInteraction((Event) l.getItemAtPosition(position));
    }

    /**
     * Implemented by the activity, which is told which event was tapped.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Event event);
    }

    private static class EventAdapter extends ArrayAdapter<Event> {

        private final java.text.DateFormat timeFormat;

        EventAdapter(Context context, List<Event> events) {
            super(context, R.layout.item_event, events);
            // The device's short time format, 12 or 24 hour as the user chose.
            timeFormat = DateFormat.getTimeFormat(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // A recycled row is reused as it is; all four fields are overwritten below, so no
                // text from an earlier event survives.
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_event, parent, false);
            }
            Event event = getItem(position);
            ((TextView) view.findViewById(R.id.startTime)).setText(timeFormat.format(event.getStartTime()));
            ((TextView) view.findViewById(R.id.endTime)).setText(timeFormat.format(event.getEndTime()));
            ((TextView) view.findViewById(R.id.title)).setText(event.getTitle());
            ((TextView) view.findViewById(R.id.speaker)).setText(event.getSpeaker());
            return view;
        }
    }

}
