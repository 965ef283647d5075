package br.com.brisarix.fashion.model;

import com.google.gson.annotations.SerializedName;

/**
 * The error body of the subscription API; also posted on its own when the token request fails.
 */
public class SubscriptionErrorResponse {

	@SerializedName("message")
	private String message;

	/**
	 * @return The message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            The message
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
