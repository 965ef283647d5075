/*
 * Declares the account endpoints. Login and subscription each use a two-step pincode exchange on
 * the same msisdn: one call sends a pincode, a second validates it. Other calls cover direct
 * login, push settings, personal details, logout, unsubscribe and a subscription check. Even on
 * POST, every argument travels as a URL query parameter, not in a body.
 */
package br.com.brisarix.library.api;

import br.com.brisarix.library.model.Product;
import br.com.brisarix.library.model.User;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {

    @POST("/api/user/login/send-pincode")
    Call<User> sendLoginPincode(@Query("msisdn") String msisdn);

    /**
     * The second step of the login exchange; it takes the same msisdn that sendLoginPincode was
     * given.
     */
    @POST("/api/user/login/validate-pincode")
    Call<User> validateLoginPincode(
            @Query("msisdn") String msisdn,
            @Query("code") String pinCode);

    /**
     * A Void result means only the status code carries meaning.
     */
    @POST("/api/user/config-push-notification")
    Call<Void> configurePushNotification(@Query("enabled") boolean enabled);

    /**
     * The boolean parameter pin is sent under the name integrator.
     */
    @POST("/api/user/login")
    Call<User> login(
            @Query("msisdn") String msisdn,
            @Query("platform") String platform,
            @Query("integrator") boolean pin);

    @GET("/api/user")
    Call<User> getUser();

    /**
     * organDonor is a boxed Boolean, so null leaves the parameter out, as with the String fields.
     */
    @POST("/api/user/personal-information")
    Call<Void> updatePersonalInformation(
            @Query("birthdate") String birthdate,
            @Query("height") String height,
            @Query("weight") String weight,
            @Query("gender") String gender,
            @Query("bloodType") String bloodType,
            @Query("organDonor") Boolean organDonor
    );

    @POST("/api/user/subscribe")
    Call<User> subscribe(@Query("msisdn") String msisdn);

    @POST("/api/user/subscribe/send-pincode")
    Call<User> sendSubscribePincode(@Query("msisdn") String msisdn);

    /**
     * The second step of the subscription exchange, pairing with sendSubscribePincode.
     */
    @POST("/api/user/subscribe/validate-pincode")
    Call<User> validateSubscribePincode(
            @Query("msisdn") String msisdn,
            @Query("code") String pinCode);

    @GET("/api/user/unsubscribe")
    Call<User> unsubscribe();

    @GET("/api/user/logout")
    Call<User> logout();

    @GET("/api/product/has-subscription")
    Call<Product> hasSubscription();
}
