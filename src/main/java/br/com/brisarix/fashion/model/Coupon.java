package br.com.brisarix.fashion.model;

import com.google.gson.annotations.SerializedName;

/**
 * A discount coupon; value is the code and an empty link means an in-store coupon.
 */
public class Coupon {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	@SerializedName("value")
	private String value;

	@SerializedName("link")
	private String link;

	@SerializedName("imageLink")
	private String imageLink;

	@SerializedName("logoUrl")
	private String logoUrl;

	@SerializedName("formattedEndsAt")
	private String formattedEndsAt;

	@SerializedName("premium")
	private boolean premium;

	/**
	 * @return The id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return The title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return The description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return The value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return The link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @return The imageLink
	 */
	public String getImageLink() {
		return imageLink;
	}

	/**
	 * @return The logoUrl
	 */
	public String getLogoUrl() {
		return logoUrl;
	}

	/**
	 * @return The formattedEndsAt
	 */
	public String getFormattedEndsAt() {
		return formattedEndsAt;
	}

	/**
	 * @return The premium
	 */
	public boolean isPremium() {
		return premium;
	}
}
