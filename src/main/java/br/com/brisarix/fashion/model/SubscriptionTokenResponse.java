/*
 * Carries an access token reply: Gson maps the JSON keys expires_in, token_type and access_token
 * onto the three fields. The Parcelable methods copy them field by field so the object can travel
 * in Intents or Bundles.
 */
package br.com.brisarix.fashion.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionTokenResponse implements Parcelable {

	/**
	 * This is a primitive int, so it stays 0 when the JSON lacks expires_in, while the two strings
	 * stay null.
	 */
	@SerializedName("expires_in")
	private int expiresIn;

	@SerializedName("token_type")
	private String tokenType;

	@SerializedName("access_token")
	private String accessToken;

	/**
	 * @return The expiresIn
	 */
	public int getExpiresIn() {
		return expiresIn;
	}

	/**
	 * @param expiresIn
	 *            The expires_in
	 */
	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}

	/**
	 * @return The tokenType
	 */
	public String getTokenType() {
		return tokenType;
	}

	/**
	 * @param tokenType
	 *            The token_type
	 */
	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	/**
	 * @return The accessToken
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @param accessToken
	 *            The access_token
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is int, string, string, and the Parcel constructor reads them back in that
		// same order. A Parcel holds no field names, so a mismatch would silently shift values.
		dest.writeInt(this.expiresIn);
		dest.writeString(this.tokenType);
		dest.writeString(this.accessToken);
	}

	public SubscriptionTokenResponse() {
	}

	protected SubscriptionTokenResponse(Parcel in) {
		this.expiresIn = in.readInt();
		this.tokenType = in.readString();
		this.accessToken = in.readString();
	}

	public static final Parcelable.Creator<SubscriptionTokenResponse> CREATOR = new Parcelable.Creator<SubscriptionTokenResponse>() {
		public SubscriptionTokenResponse createFromParcel(Parcel source) {
			return new SubscriptionTokenResponse(source);
		}

		public SubscriptionTokenResponse[] newArray(int size) {
			return new SubscriptionTokenResponse[size];
		}
	};
}
