/*
 * Holds one stage's name, sponsor, location, optional coordinates and its Event list, filled
 * either by Jackson through the annotated fields or from an Android Parcel. Conference parcels a
 * list of these, and each Event is handled through its own Parcelable support. writeToParcel and
 * the Parcel constructor share one positional field order.
 */
package com.evrarel.emf.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public final class Stage implements Parcelable {

	@JsonProperty
	private final String name;

	@JsonProperty
	private final String sponsor;

	@JsonProperty
	private final String location;

	@JsonProperty
	private final Integer latE6;

	@JsonProperty
	private final Integer lngE6;

	@JsonProperty
	private final List<Event> events;

	/**
	 * Leaves every other field null but starts with an empty ArrayList, so getEvents is non-null
	 * for an object built here.
	 */
	private Stage() {
		this.name = null;
		this.sponsor = null;
		this.location = null;
		this.latE6 = null;
		this.lngE6 = null;
		this.events = new ArrayList<Event>();
	}

	/**
	 * Mirrors writeToParcel field by field. Null coordinates round-trip through readValue, and
	 * events always comes back as an ArrayList.
	 */
	private Stage(Parcel in) {
		this.name = in.readString();
		this.sponsor = in.readString();
		this.location = in.readString();
		this.latE6 = (Integer) in.readValue(Integer.class.getClassLoader());
		this.lngE6 = (Integer) in.readValue(Integer.class.getClassLoader());
		this.events = in.readArrayList(Event.class.getClassLoader());
	}

	public Stage(String name, String sponsor, String location, Integer latE6, Integer lngE6, List<Event> events) {
		this.name = name;
		this.sponsor = sponsor;
		this.location = location;
		this.latE6 = latE6;
		this.lngE6 = lngE6;
		// Unlike the Conference constructor, this keeps the events argument exactly as passed,
		// including null.
		this.events = events;
	}

	public String getName() {
		return this.name;
	}

	public String getSponsor() {
		return this.sponsor;
	}

	public String getLocation() {
		return this.location;
	}

	/**
	 * True only when both coordinates are set.
	 */
	public boolean hasGeoLocation() {
		return this.latE6 != null && this.lngE6 != null;
	}

	public Integer getLatE6() {
		return this.latE6;
	}

	public Integer getLngE6() {
		return this.lngE6;
	}

	public List<Event> getEvents() {
		return this.events;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Changing this order requires the same change in the Parcel constructor, or every later
		// field reads the wrong data.
		dest.writeString(this.name);
		dest.writeString(this.sponsor);
		dest.writeString(this.location);
		dest.writeValue(this.latE6);
		dest.writeValue(this.lngE6);
		dest.writeList(this.events);
	}

	/**
	 * Parcel looks up this field when it rebuilds a Stage, for example inside the list that
	 * Conference reads with readArrayList.
	 */
	public static Creator<Stage> CREATOR = new Creator<Stage>() {

		@Override
		public Stage createFromParcel(Parcel source) {
			return new Stage(source);
		}

		@Override
		public Stage[] newArray(int size) {
			return new Stage[size];
		}
	};

}
