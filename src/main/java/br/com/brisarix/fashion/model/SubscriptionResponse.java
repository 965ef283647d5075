/*
 * Carries one transaction id string, which Gson fills from the JSON key "transactionId". As a
 * Parcelable it can pass between Android components, and the no-argument constructor and setter
 * let it be built by hand.
 */
package br.com.brisarix.fashion.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionResponse implements Parcelable {

	@SerializedName("transactionId")
	private String transactionId;

	/**
	 * @return The transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @param transactionId
	 *            The transactionId
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes exactly one string, and the Parcel constructor reads one back, so any new field
		// must be added at the same position in both.
		dest.writeString(this.transactionId);
	}

	public SubscriptionResponse() {
	}

	protected SubscriptionResponse(Parcel in) {
		this.transactionId = in.readString();
	}

	public static final Parcelable.Creator<SubscriptionResponse> CREATOR = new Parcelable.Creator<SubscriptionResponse>() {
		public SubscriptionResponse createFromParcel(Parcel source) {
			return new SubscriptionResponse(source);
		}

		public SubscriptionResponse[] newArray(int size) {
			return new SubscriptionResponse[size];
		}
	};
}
