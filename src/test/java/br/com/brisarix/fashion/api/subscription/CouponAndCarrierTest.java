/*
 * Checks the coupon pages and the carrier's subscription calls. The carrier token task and the
 * subscription client read their base URLs from system properties, which the cases point at the
 * mock server. The properties are saved at construction and restored after each case. Token errors
 * are collected by their own bus handler, so the test can count them.
 */
package br.com.brisarix.fashion.api.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.brisarix.fashion.api.ApiTestBase;
import br.com.brisarix.fashion.api.coupon.CouponController;
import br.com.brisarix.fashion.model.Coupon;
import br.com.brisarix.fashion.model.SubscriptionErrorResponse;
import br.com.brisarix.fashion.model.SubscriptionRequest;
import br.com.brisarix.fashion.model.SubscriptionTokenResponse;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CouponAndCarrierTest extends ApiTestBase {
  private static final String[] PROPERTIES = { "carrier.api.url", "carrier.token.url" };
  /**
   * The properties are read when the test instance is built, before any case sets them.
   */
  private final String[] saved = { System.getProperty(PROPERTIES[0]), System.getProperty(PROPERTIES[1]) };

  @After public void restoreProperties() {
    for (int i = 0; i < PROPERTIES.length; i++) {
      // A property that had no value is cleared and not set, so that no empty value is left
      // behind.
      if (saved[i] == null) System.clearProperty(PROPERTIES[i]); else System.setProperty(PROPERTIES[i], saved[i]);
    }
  }

  /** The messages of the token errors on the bus. */
  private final List<String> tokenErrors = new ArrayList<>();

  /**
   * Registered with the bus, like the base onEvent, when the base class registers this instance.
   */
  public void onEvent(SubscriptionErrorResponse error) {
    tokenErrors.add(error.getMessage());
  }

  @Test public void couponsArePagedForCarrier4() throws Exception {
    // CouponRequestEvent(2) asks for page 2, and the handler adds carrierId=4.
    CouponController.CouponSuccessEvent page = exchange(new CouponController.CouponRequestEvent(2), 200,
        "{\"coupons\":[{\"id\":7,\"value\":\"MODA10\",\"premium\":true,\"formattedEndsAt\":\"31/12/2026\"}],"
            + "\"totalPages\":3}",
        "GET /api/discount_coupon?carrierId=4&page=2&platform=Android", CouponController.CouponSuccessEvent.class);
    Coupon coupon = page.getResponse().getCoupons().get(0);
    assertEquals(7, coupon.getId());
    assertEquals("MODA10", coupon.getValue());
    assertEquals(Integer.valueOf(3), page.getResponse().getTotalPages());
    // A 500 yields CouponErrorEvent, carrying the status.
    assertEquals(500, exchange(new CouponController.CouponRequestEvent(3), 500, "",
        "GET /api/discount_coupon?carrierId=4&page=3&platform=Android", CouponController.CouponErrorEvent.class).status);
  }

  @Test public void carrierTokenIsRequestedWithTheFormAndPosted() throws Exception {
    System.setProperty("carrier.token.url", server.url("/oauth/tokens").toString());
    answer(200, "{\"expires_in\":3600,\"token_type\":\"Bearer\",\"access_token\":\"xyz\"}");
    // The three strings are the redirect URI, the grant type and the code. The cast passes them as
    // the varargs array itself.
    new SubscriptionTokenTask(RuntimeEnvironment.getApplication())
        .execute((Object[]) new String[] { "app://retorno", "authorization_code", "c0d3" });
    RecordedRequest sent = server.takeRequest();
    assertEquals("POST /oauth/tokens", sent.getMethod() + " " + sent.getPath());
    assertEquals(RuntimeEnvironment.getApplication().getString(br.com.brisarix.oi.fashion.R.string.tim_token_authorization),
        sent.getHeader("Authorization"));
    // The form is URL-encoded, and each pair ends in &, the last one included.
    assertEquals("redirect_uri=app%3A%2F%2Fretorno&grant_type=authorization_code&code=c0d3&", sent.getBody().readUtf8());
    assertEquals("xyz", await(SubscriptionTokenResponse.class).getAccessToken());

    answer(401, "");
    SubscriptionTokenTask refused = new SubscriptionTokenTask(RuntimeEnvironment.getApplication());
    refused.execute((Object[]) new String[] { "app://retorno", "authorization_code", "" });
    // A 401 becomes an error whose message is Client Error.
    assertEquals("Client Error", await(SubscriptionErrorResponse.class).getMessage());
    // get waits until the task has finished. The idle that follows then runs any result still
    // queued on the main looper, so a second error would appear in tokenErrors.
    refused.get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("Client Error"), tokenErrors); // one error, and no second one
  }

  @Test public void subscriptionIsPostedWithTheTokenAndItsErrorBodyRead() throws Exception {
    System.setProperty("carrier.api.url", server.url("/").toString());
    // The singleton is cleared so that getInstance builds a client on the carrier.api.url just
    // set.
    Field instance = SubscriptionClient.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    SubscriptionClient.getInstance();

    answer(200, "{\"transactionId\":\"t-1\"}");
    SubscriptionRequester.SubscriptionRequestEvent request =
        new SubscriptionRequester.SubscriptionRequestEvent("Bearer xyz", new SubscriptionRequest("app-1"));
    RecordedRequest sent = send(request);
    assertEquals("POST /v1/services/subscription", sent.getMethod() + " " + sent.getPath());
    assertEquals("Bearer xyz", sent.getHeader("Authorization"));
    // The request model is sent as a JSON body, along with the Authorization header from the
    // event.
    assertEquals("{\"appId\":\"app-1\"}", sent.getBody().readUtf8());
    SubscriptionRequester.SubscriptionSuccessEvent done = await(SubscriptionRequester.SubscriptionSuccessEvent.class);
    // The success event carries the request it answers, and the transaction id from the body.
    assertSame(request, done.value);
    assertEquals("t-1", done.response.getTransactionId());
    // A 201 is also treated as success.
    answer(201, "{\"transactionId\":\"t-2\"}");
    send(request);
    assertEquals("t-2", await(SubscriptionRequester.SubscriptionSuccessEvent.class).response.getTransactionId());

    // A 403 with a JSON body gives an error event with the message parsed.
    answer(403, "{\"message\":\"Assinatura recusada\"}");
    send(request);
    assertEquals("Assinatura recusada",
        await(SubscriptionRequester.SubscriptionErrorEvent.class).error.getMessage());
    answer(502, "<html>Bad Gateway</html>");
    send(request);
    // A 502 with an HTML body gives an error event whose error is null.
    assertNull(await(SubscriptionRequester.SubscriptionErrorEvent.class).error);
  }
}
