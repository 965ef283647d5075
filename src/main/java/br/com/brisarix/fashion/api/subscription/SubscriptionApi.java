/*
 * Declares the JSON POST that subscribes a user, passing the caller's token unchanged as the
 * Authorization header and the request object, serialized by the client's converters, as the body.
 */
package br.com.brisarix.fashion.api.subscription;

import br.com.brisarix.fashion.model.SubscriptionRequest;
import br.com.brisarix.fashion.model.SubscriptionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SubscriptionApi {
  @Headers({ "Content-Type: application/json;charset=UTF-8" }) @POST(
      value = "/v1/services/subscription") public Call<SubscriptionResponse> subscribe(
      @Header(value = "Authorization") String token, @Body SubscriptionRequest body);
}
