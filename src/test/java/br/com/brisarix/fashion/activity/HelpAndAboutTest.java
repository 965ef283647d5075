/*
 * Checks that the help screen lists the questions the server returns, and that the about screen's
 * three links start the terms page, the privacy page and a mail chooser.
 */
package br.com.brisarix.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import br.com.brisarix.oi.fashion.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpAndAboutTest extends ScreenTestBase {

  @Test public void helpListsTheQuestionsFromTheServer() throws Exception {
    HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
    RecyclerView list = help.findViewById(R.id.help_recycler);
    // Waiting for the count first makes sure all four rows are in the adapter before the text
    // check runs.
    until(() -> list.getAdapter().getItemCount() == 4);
    until(() -> shows(help, "Como faço para assinar?"));
  }

  @Test public void aboutOpensTermsPrivacyAndTheMailChooser() throws Exception {
    AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
    click(about.findViewById(R.id.sobre_termos));
    started(about, TermsActivity.class);
    click(about.findViewById(R.id.politica_privacidade)); // no external link: the in-app page
    started(about, PrivacyActivity.class);
    click(about.findViewById(R.id.sobre_email));
    // started cannot be used here: it asserts a component class, and a chooser intent carries the
    // mail intent inside it rather than naming an activity.
    Intent chooser = shadowOf(about).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // The address is read as the scheme-specific part of the wrapped intent's data URI.
    assertEquals("contato@example.com", mail.getData().getSchemeSpecificPart());
  }
}
