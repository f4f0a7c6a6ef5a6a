/*
 * Holds one talk's title, speaker and start and end times. Jackson fills it from the schedule JSON
 * through the annotated fields, and Android passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, and Android rebuilds an
 * instance through CREATOR.
 */
package com.evrarel.emf.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;

public final class Event implements Parcelable {

	@JsonProperty
	private final String title;

	@JsonProperty
	private final String speaker;

	@JsonProperty
	private final Date startTime;

	@JsonProperty
	private final Date endTime;

	/**
	 * Gives Jackson a no-argument constructor; the null values are replaced when it sets the
	 * annotated fields.
	 */
	private Event() {
		this.title = null;
		this.speaker = null;
		this.startTime = null;
		this.endTime = null;
	}

	/**
	 * Reads in the same order writeToParcel writes.
	 */
	private Event(Parcel in) {
		this.title = in.readString();
		this.speaker = in.readString();
		// readValue and writeValue carry a null time through the parcel.
		this.startTime = (Date) in.readValue(Date.class.getClassLoader());
		this.endTime = (Date) in.readValue(Date.class.getClassLoader());
	}

	public String getTitle() {
		return this.title;
	}

	public String getSpeaker() {
		return this.speaker;
	}

	public Date getStartTime() {
		return this.startTime;
	}

	public Date getEndTime() {
		return this.endTime;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.speaker);
		dest.writeValue(this.startTime);
		dest.writeValue(this.endTime);
	}

	public static final Creator<Event> CREATOR = new Creator<Event>() {

		@Override
		public Event createFromParcel(Parcel source) {
			return new Event(source);
		}

		@Override
		public Event[] newArray(int size) {
			return new Event[size];
		}
	};

}
