package br.com.brisarix.fashion.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One page of coupons and the number of pages.
 */
public class CouponResponse {

	@SerializedName("coupons")
	private List<Coupon> coupons;

	@SerializedName("totalPages")
	private Integer totalPages;

	/**
	 * @return The coupons
	 */
	public List<Coupon> getCoupons() {
		return coupons;
	}

	/**
	 * @return The totalPages
	 */
	public Integer getTotalPages() {
		return totalPages;
	}
}
