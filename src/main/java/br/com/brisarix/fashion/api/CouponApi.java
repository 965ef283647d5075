/*
 * Declares the GET call for one page of discount coupons for a carrier id, both sent as query
 * parameters.
 */
package br.com.brisarix.fashion.api;

import br.com.brisarix.fashion.model.CouponResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CouponApi {

  @GET(value = "/api/discount_coupon") public Call<CouponResponse> fetchCoupons(
      @Query(value = "carrierId") int carrierId, @Query(value = "page") int page);
}
