/*
 * Holds a deep link's title, type and value strings. DeepLinkRouter picks a screen by type and
 * reads value, and the Parcelable methods let the link travel as the "EXTRA_DEEP_LINK" Intent
 * extra.
 */
package br.com.brisarix.fashion.push;

import android.os.Parcel;
import android.os.Parcelable;

public class DeepLink implements Parcelable {

	String title;
	String type;
	String value;

	public DeepLink() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings are written as title, type, value, matching the read order in the Parcel
		// constructor; reordering either side would swap fields on arrival.
		dest.writeString(this.title);
		dest.writeString(this.type);
		dest.writeString(this.value);
	}

	protected DeepLink(Parcel in) {
		this.title = in.readString();
		this.type = in.readString();
		this.value = in.readString();
	}

	public static final Parcelable.Creator<DeepLink> CREATOR = new Parcelable.Creator<DeepLink>() {
		public DeepLink createFromParcel(Parcel source) {
			return new DeepLink(source);
		}

		public DeepLink[] newArray(int size) {
			return new DeepLink[size];
		}
	};
}
