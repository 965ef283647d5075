/*
 * Builds a CouponDialog once from an inflated content_coupom_dialog view, shows it for a coupon,
 * closes it with its close image and shows it again. The second showing must be open with the
 * coupon's value as the code. The coupon comes from Gson, and its value field is the text expected
 * in text_coupon.
 */
package br.com.brisarix.fashion.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.brisarix.fashion.model.Coupon;
import br.com.brisarix.oi.fashion.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {

  @Test public void aDialogShownAgainAfterItWasClosedShowsTheCodeAgain() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    Coupon coupon = new Gson().fromJson("{\"name\":\"Loja X\",\"title\":\"10%\",\"value\":\"ABC10\"}", Coupon.class);
    CouponDialog dialog = new CouponDialog(LayoutInflater.from(activity).inflate(R.layout.content_coupom_dialog, null));
    dialog.show(coupon, activity);
    ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();

    dialog.show(coupon, activity);
    Dialog again = ShadowDialog.getLatestDialog();
    assertTrue(again.isShowing());
    assertEquals("ABC10", ((TextView) again.findViewById(R.id.text_coupon)).getText().toString());
  }
}
