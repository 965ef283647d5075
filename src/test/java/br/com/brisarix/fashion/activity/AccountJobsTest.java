/*
 * Drives SignActivity through sign-in, subscription and carrier-code links, using the server field
 * inherited from ScreenTestBase to seed subscribers, approve charges and read the pins it sent.
 * openSign builds the screen and waits for the continue button. submit types a number or pin and
 * taps that button, and pinStage recognises the pin step by its visible resend text. Each test
 * moves forward by waiting on a visible change or a toast.
 */
package br.com.brisarix.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import br.com.brisarix.fashion.api.subscription.SubscriptionClient;
import br.com.brisarix.oi.fashion.R;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs through SignActivity against the stand-in server's sign-in and billing. */
public class AccountJobsTest extends ScreenTestBase {
  private SignActivity sign;
  private EditText number;

  private void openSign(Intent intent) throws Exception {
    // The sign extra is true in the sign-in test and false in the subscribing one, and the
    // screen's answers differ accordingly.
    sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
    number = sign.findViewById(R.id.sign_number);
    until(() -> sign.findViewById(R.id.sign_continue_button).isShown()); // the product has loaded
  }

  private void submit(String text) throws Exception {
    number.setText(text);
    click(sign.findViewById(R.id.sign_continue_button));
  }

  private boolean toasted(String text) {
    // Only the latest toast is compared, so an earlier toast with the same text stops counting
    // once another appears.
    return text.equals(ShadowToast.getTextOfLatestToast());
  }

  private boolean pinStage() {
    return sign.findViewById(R.id.sign_sms_resend_text).isShown();
  }

  @Test public void signInIsRefusedForAShortNumberANonSubscriberAndAWrongPin() throws Exception {
    openSign(new Intent().putExtra("sign", true));
    // Nine digits, which the screen rejects as a phone number.
    number.setText("219876543");
    number.onEditorAction(EditorInfo.IME_ACTION_DONE); // Done submits, whatever the button says
    until(() -> true);
    assertTrue(sign.findViewById(R.id.sign_warning_text).isShown());
    assertTrue(shows(sign, "Número de celular inválido"));
    assertNull(ShadowToast.getLatestToast()); // nothing was sent: the server would have answered

    submit(MSISDN);
    until(() -> toasted("Assinatura não encontrada"));

    server.addSubscriber(MSISDN);
    submit(MSISDN);
    until(this::pinStage);
    // Picks a pin that differs from the one sent: 1111 when the real one was 0000, otherwise 0000.
    submit(server.lastPin(MSISDN).equals("0000") ? "1111" : "0000");
    until(() -> sign.findViewById(R.id.sign_warning_text).isShown());
    assertTrue(shows(sign, "Código inválido"));
    // A wrong pin leaves the screen open for another try.
    assertFalse(sign.isFinishing());
  }

  @Test public void subscribingIsRefusedUnpaidAndGoesThroughWhenChargesAreApproved() throws Exception {
    openSign(new Intent().putExtra("sign", false));
    submit(MSISDN);
    until(() -> toasted("Erro ao tentar assinar"));
    // The refused subscription sent no pin.
    assertNull(server.lastPin(MSISDN));

    server.approveCharges(true);
    submit(MSISDN);
    until(this::pinStage);
    // The pin the server sent is the right one, so the screen finishes.
    submit(server.lastPin(MSISDN));
    until(sign::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
    assertFalse(loaded().user.isAnonymous());
  }

  /** A new carrier client, whose requester goes on this test's bus, and the sign-in screen that a carrier code link opens. */
  private void openCarrierCodeLink() throws Exception {
    // Nulling the static singleton through reflection is what makes the next getInstance call
    // build a fresh client.
    Field instance = SubscriptionClient.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    SubscriptionClient.getInstance();
    // The number is stored under the msisdn key of msisdn_pref, and commit writes it before the
    // link opens.
    RuntimeEnvironment.getApplication().getSharedPreferences("msisdn_pref", 0).edit().putString("msisdn", MSISDN).commit();

    DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("fashionapp://c0d3"))).setup().get();
    // The link's host becomes the code extra of the sign-in intent.
    Intent intent = started(link, SignActivity.class);
    assertEquals("c0d3", intent.getStringExtra("code"));
    openSign(intent);
  }

  @Test public void carrierCodeLinkGetsATokenSubscribesAndThenLogsIn() throws Exception {
    server.addSubscriber(MSISDN);
    server.approveCharges(true);
    openCarrierCodeLink();
    // The login follows 10 s after the carrier took the subscription.
    until(() -> {
      // Each poll moves the main looper's clock on 10 s, so the delayed login runs without real
      // waiting.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
      return pinStage();
    });
    // The pin step was reached by sending a code, which this toast confirms.
    assertTrue(toasted("Código enviado"));
    assertTrue(server.lastPin(MSISDN) != null);
  }

  @Test public void aCarrierThatGivesNoAnswerShowsTheErrorDialog() throws Exception {
    String api = System.getProperty("carrier.api.url");
    // Binding port 0 gets a free port, and closing the socket leaves nothing listening there, so
    // carrier calls are refused.
    try (ServerSocket closed = new ServerSocket(0)) {
      System.setProperty("carrier.api.url", "http://localhost:" + closed.getLocalPort());
    }
    // The property is set only while openCarrierCodeLink builds the new client, then put back to
    // its earlier value.
    try {
      openCarrierCodeLink();
    } finally {
      System.setProperty("carrier.api.url", api);
    }
    // The error dialog is found by its text anywhere in its window.
    until(() -> ShadowDialog.getLatestDialog() != null
        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Ops... ocorreu um erro!"));
  }
}
