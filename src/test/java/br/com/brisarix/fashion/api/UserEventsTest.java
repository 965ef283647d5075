/*
 * Checks the account and sign-in handlers of ApiClient against MockWebServer. It covers the
 * session load, its sticky UserLoaded event and its cookie, the account endpoints, and the sign-in
 * and subscribe pin flows. The cases also check how each HTTP status maps to a distinct result
 * event. Several successful flows post UserLoaded after their own event, so the tests await it in
 * turn. Because await removes what it returns, two waits on one event type need two events.
 */
package br.com.brisarix.fashion.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.library.model.User;
import com.google.gson.Gson;
import java.util.concurrent.TimeUnit;
import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;

public class UserEventsTest extends ApiTestBase {
  private static final String MSISDN = "21987654321";
  /**
   * A signed-in user whose expiresOn is in epoch milliseconds.
   */
  private static final String USER = "{\"anonymous\":false,\"msisdnFormatted\":\"(21) 98765-4321\","
      + "\"expiresOn\":1500000000000}";
  /**
   * The login path that the device-login request is expected to produce, integrator=true included.
   */
  private static final String LOGIN = "POST /api/user/login?msisdn=" + MSISDN
      + "&platform=Android&integrator=true&platform=Android";

  @Test public void sessionLoadsTheUserStickyAndKeepsItsCookie() throws Exception {
    // The Set-Cookie header sets the session cookie, which a later request must send back.
    server.enqueue(new MockResponse().setBody(USER).addHeader("Set-Cookie", "SESSION=abc; Path=/"));
    RecordedRequest sent = send(new ApiEventHandler.SessionLoadRequest());
    assertEquals("GET /api/user?platform=Android", sent.getMethod() + " " + sent.getPath());
    // The User-Agent must start with the app's name, version 1.6.9, package and build number 190.
    assertTrue(sent.getHeader("User-Agent").startsWith("ACME/1.6.9 (com.example.fashion; build: 190;"));
    ApiEventHandler.UserLoaded loaded = await(ApiEventHandler.UserLoaded.class);
    // firstTime is true for the first user load on a fresh bus, and false on the reload below.
    assertTrue(loaded.firstTime);
    assertFalse(loaded.user.isAnonymous());
    // expiresOn is parsed from milliseconds into a Date with the same getTime value.
    assertEquals(1500000000000L, loaded.user.getExpiresOn().getTime());
    assertNull(loaded.user.isPushEnabled());
    // UserLoaded is posted sticky, so the bus keeps the same object for later subscribers.
    assertSame(loaded, EventBus.getDefault().getStickyEvent(ApiEventHandler.UserLoaded.class));

    EventBus.getDefault().post(new ApiEventHandler.ResetFlagRequest());
    answer(200, "{\"hasSubscription\":true}");
    sent = send(new ApiEventHandler.ProductRequest());
    assertEquals("GET /api/product/has-subscription?platform=Android", sent.getMethod() + " " + sent.getPath());
    // The cookie from the first response is sent back here, with the name and value only.
    assertEquals("SESSION=abc", sent.getHeader("Cookie"));
    assertTrue(await(ApiEventHandler.ProductLoaded.class).product.isHasSubscription());
    assertFalse(exchange(new ApiEventHandler.SessionLoadRequest(), 200, USER, "GET /api/user?platform=Android",
        ApiEventHandler.UserLoaded.class).firstTime);
  }

  @Test public void accountRequestsReachTheirEndpoints() throws Exception {
    // FlagRequest(true) becomes enabled=true, and FlagSet echoes the flag.
    ApiEventHandler.FlagSet flag = exchange(new ApiEventHandler.FlagRequest(true), 200, "",
        "POST /api/user/config-push-notification?enabled=true&platform=Android", ApiEventHandler.FlagSet.class);
    assertTrue(flag.flag);

    ApiEventHandler.ProfileUpdateRequest profile = new ApiEventHandler.ProfileUpdateRequest();
    // The user fields, read with Gson, become query parameters: height=170 and organDonor=true.
    profile.user = new Gson().fromJson("{\"height\":\"170\",\"organDonor\":true}", User.class);
    // Two responses are queued: the first answers the update, the second the user reload that
    // follows it.
    answer(200, "");
    answer(200, USER);
    RecordedRequest sent = send(profile);
    assertEquals("/api/user/personal-information?height=170&organDonor=true&platform=Android", sent.getPath());
    await(ApiEventHandler.ProfileUpdated.class);
    // The second request after the update is the user reload, which is answered by USER.
    assertEquals("/api/user?platform=Android", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    await(ApiEventHandler.UserLoaded.class);

    // SyncUserRequest calls the logout endpoint, then a UserLoaded event follows its success
    // event.
    exchange(new ApiEventHandler.SyncUserRequest(), 200, USER, "GET /api/user/logout?platform=Android",
        ApiEventHandler.SyncUserSucceeded.class);
    await(ApiEventHandler.UserLoaded.class);
    exchange(new ApiEventHandler.RefreshUserRequest(), 200, USER, "GET /api/user/unsubscribe?platform=Android",
        ApiEventHandler.RefreshUserSucceeded.class);
  }

  @Test public void anErrorStatusOnSessionLoadOrSyncIsAFailureAndLoadsNoUser() throws Exception {
    exchange(new ApiEventHandler.SessionLoadRequest(), 401, "", "GET /api/user?platform=Android",
        ApiEventHandler.SessionLoadFailed.class);
    exchange(new ApiEventHandler.SyncUserRequest(), 500, "", "GET /api/user/logout?platform=Android",
        ApiEventHandler.SyncUserFailed.class);
    // The bus was reset before the case, so a null sticky event means that neither failure posted
    // a user.
    assertNull(EventBus.getDefault().getStickyEvent(ApiEventHandler.UserLoaded.class));
  }

  @Test public void signInInLoginModeSendsThePinThenValidatesIt() throws Exception {
    ApiEventHandler.DeviceLoginRequest login = new ApiEventHandler.DeviceLoginRequest(MSISDN);
    // A 202 on login yields TokenLoginSucceeded carrying the request object itself.
    assertSame(login, exchange(login, 202, "", LOGIN, ApiEventHandler.TokenLoginSucceeded.class).value);
    // This second await gets the event from TokenLoginRequest, because the first one was removed
    // above.
    exchange(new ApiEventHandler.TokenLoginRequest(MSISDN), 200, USER,
        "POST /api/user/login/send-pincode?msisdn=" + MSISDN + "&platform=Android",
        ApiEventHandler.TokenLoginSucceeded.class);
    ApiEventHandler.SignUpSucceeded in = exchange(new ApiEventHandler.SignUpRequest(MSISDN, "1234"), 200, USER,
        "POST /api/user/login/validate-pincode?msisdn=" + MSISDN + "&code=1234&platform=Android",
        ApiEventHandler.SignUpSucceeded.class);
    assertFalse(in.user.isAnonymous());
    // The signed-in user is the same object that the following UserLoaded carries.
    assertSame(in.user, await(ApiEventHandler.UserLoaded.class).user);
  }

  @Test public void deviceLoginTellsEachAnswerApart() throws Exception {
    ApiEventHandler.DeviceLoginRequest login = new ApiEventHandler.DeviceLoginRequest(MSISDN);
    ApiEventHandler.DeviceLoginSucceeded in = exchange(login, 200, USER, LOGIN,
        ApiEventHandler.DeviceLoginSucceeded.class);
    assertSame(in.user, await(ApiEventHandler.UserLoaded.class).user);
    // 412 gives DeviceLoginConflict and 401 gives UnauthorizedFailed, each carrying the number as
    // token. 500 gives DeviceLoginFailed with the status.
    assertEquals(MSISDN, exchange(login, 412, "", LOGIN, ApiEventHandler.DeviceLoginConflict.class).token);
    assertEquals(MSISDN, exchange(login, 401, "", LOGIN, ApiEventHandler.UnauthorizedFailed.class).token);
    assertEquals(500, exchange(login, 500, "", LOGIN, ApiEventHandler.DeviceLoginFailed.class).status);
  }

  @Test public void subscribeModeSendsThePinThenValidatesIt() throws Exception {
    String subscribe = "POST /api/user/subscribe?msisdn=" + MSISDN + "&platform=Android";
    // 202 on subscribe gives SuccessResponse, while 409 gives TokenRefreshConflict.
    exchange(new ApiEventHandler.TokenRefreshRequest(MSISDN), 202, "", subscribe, ApiEventHandler.SuccessResponse.class);
    exchange(new ApiEventHandler.TokenRefreshRequest(MSISDN), 409, "", subscribe,
        ApiEventHandler.TokenRefreshConflict.class);
    // DeleteAccountRequest posts to the subscribe send-pincode endpoint.
    exchange(new ApiEventHandler.DeleteAccountRequest(MSISDN), 200, USER,
        "POST /api/user/subscribe/send-pincode?msisdn=" + MSISDN + "&platform=Android",
        ApiEventHandler.SuccessResponse.class);
    String validate = "POST /api/user/subscribe/validate-pincode?msisdn=" + MSISDN + "&code=%s&platform=Android";
    // A 406 on pin validation gives LoginRejected.
    exchange(new ApiEventHandler.LoginRequest(MSISDN, "0000"), 406, "", String.format(validate, "0000"),
        ApiEventHandler.LoginRejected.class);
    ApiEventHandler.LoginSucceeded in = exchange(new ApiEventHandler.LoginRequest(MSISDN, "1234"), 200, USER,
        String.format(validate, "1234"), ApiEventHandler.LoginSucceeded.class);
    assertSame(in.user, await(ApiEventHandler.UserLoaded.class).user);
  }
}
