/*
 * Holds one conference's text fields, optional coordinates and its list of Stage objects, filled
 * either by Jackson through the annotated fields or from an Android Parcel. Each Stage in the list
 * is parceled and unparceled through Stage's own CREATOR. writeToParcel and the Parcel constructor
 * must keep the same field order, because Parcel reads are positional.
 */
package com.evrarel.emf.rpc;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public final class Conference implements Parcelable {

	@JsonProperty
	private final String title;

	@JsonProperty
	private final String shortTitle;

	@JsonProperty
	private final String hashtag;

	@JsonProperty
	private final String location;

	@JsonProperty
	private final Integer latE6;

	@JsonProperty
	private final Integer lngE6;

	@JsonProperty
	private final List<Stage> stages;

	/**
	 * Leaves every text and coordinate field null and starts with an empty ArrayList, so getStages
	 * does not return null for an object built here.
	 */
	private Conference() {
		this.title = null;
		this.shortTitle = null;
		this.hashtag = null;
		this.location = null;
		this.latE6 = null;
		this.lngE6 = null;
		this.stages = new ArrayList<Stage>();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. readValue gives back null for a
	 * null Integer written with writeValue, so absent coordinates survive the round trip. The
	 * stage list always comes back as an ArrayList, whatever list type was written.
	 */
	private Conference(Parcel in) {
		this.title = in.readString();
		this.shortTitle = in.readString();
		this.hashtag = in.readString();
		this.location = in.readString();
		this.latE6 = (Integer) in.readValue(Integer.class.getClassLoader());
		this.lngE6 = (Integer) in.readValue(Integer.class.getClassLoader());
		this.stages = in.readArrayList(Stage.class.getClassLoader());
	}

	public Conference(String title, String shortTitle, String hashtag, String location, Integer latE6, Integer lngE6,
			List<Stage> stages) {
		this.title = title;
		this.shortTitle = shortTitle;
		this.hashtag = hashtag;
		this.location = location;
		this.latE6 = latE6;
		this.lngE6 = lngE6;
		// A null stages argument becomes an empty LinkedList. A non-null list is kept by
		// reference, so later changes by the caller show through getStages.
		if (stages == null) {
			this.stages = new LinkedList<Stage>();
		} else {
			this.stages = stages;
		}
	}

	public String getTitle() {
		return this.title;
	}

	public String getShortTitle() {
		return this.shortTitle;
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so either gives false.
	 */
	public boolean hasHashtag() {
		return !TextUtils.isEmpty(this.hashtag);
	}

	public String getHashtag() {
		return this.hashtag;
	}

	public String getLocation() {
		return this.location;
	}

	/**
	 * Both coordinates must be present; one without the other counts as no location.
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

	public List<Stage> getStages() {
		return this.stages;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the layout the Parcel constructor depends on; a new field must be added at the
	 * same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.shortTitle);
		dest.writeString(this.hashtag);
		dest.writeString(this.location);
		dest.writeValue(this.latE6);
		dest.writeValue(this.lngE6);
		dest.writeList(this.stages);
	}

	public static final Creator<Conference> CREATOR = new Creator<Conference>() {

		@Override
		public Conference createFromParcel(Parcel source) {
			return new Conference(source);
		}

		@Override
		public Conference[] newArray(int size) {
			return new Conference[size];
		}
	};

}
