/*
 * Holds one appId, which Gson writes under the JSON key "appId" because of the annotation, not the
 * field name.
 */
package br.com.brisarix.fashion.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the subscription call.
 */
public class SubscriptionRequest {

	@SerializedName("appId")
	private String appId;

	public SubscriptionRequest(String appId) {
		this.appId = appId;
	}
}
