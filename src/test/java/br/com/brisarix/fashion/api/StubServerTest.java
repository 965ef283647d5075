/*
 * Runs the app's request handlers against StubServer, a local server on the fixed port 8089,
 * instead of the MockWebServer of the base class. It overrides startClient and stopServer to start
 * and stop StubServer. The cases follow multi-step flows: paging through a theme until no next
 * page is left, and a sign-in whose pin the test reads back from the server.
 */
package br.com.brisarix.fashion.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.library.model.ListResult;
import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.library.model.User;
import java.lang.reflect.Field;
import de.greenrobot.event.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** The app's handlers against the stand-in server (stubs/server) on the app's port, instead of a MockWebServer. */
public class StubServerTest extends ApiTestBase {
  private static final String MSISDN = "21987654321";
  private StubServer stub;

  /**
   * This override does the base class's bus reset, but starts StubServer and points ApiClient at
   * its port. The base MockWebServer is never started.
   */
  @Override @Before public void startClient() throws Exception {
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
    stub = StubServer.start(8089);
    client = new ApiClient(RuntimeEnvironment.getApplication(), "http://localhost:8089/");
    client.initRepositories();
    EventBus.getDefault().register(this);
  }

  /**
   * Only the stub is stopped. The unstarted MockWebServer is left alone.
   */
  @Override @After public void stopServer() {
    stub.stop();
  }

  /**
   * Keeps asking for the next page until nextPage is null. Every article must belong to theme 6,
   * and 5 must be seen in total across all pages.
   */
  @Test public void aThemeListPagesToItsEnd() throws Exception {
    int count = 0;
    Integer page = 1;
    while (page != null) {
      EventBus.getDefault().post(new ArticleHandler.ArticleQuery(6, page));
      ListResult<SimpleArticle> results = await(ArticleHandler.QueryPage.class).results;
      for (SimpleArticle article : results.getList()) assertEquals(6L, article.getThemeId());
      count += results.getList().size();
      page = results.getNextPage();
    }
    assertEquals(5, count);
  }

  @Test public void signInRefusesANonSubscriberAndSignsInOneWithThePinFromTheServer() throws Exception {
    // Before the number is added as a subscriber, the server refuses the login, and the handler
    // posts UnauthorizedFailed.
    EventBus.getDefault().post(new ApiEventHandler.DeviceLoginRequest(MSISDN));
    await(ApiEventHandler.UnauthorizedFailed.class);

    stub.addSubscriber(MSISDN);
    EventBus.getDefault().post(new ApiEventHandler.DeviceLoginRequest(MSISDN));
    await(ApiEventHandler.TokenLoginSucceeded.class);
    // The pin is read straight from the server's record of the last pin sent to that number, so no
    // message is needed.
    EventBus.getDefault().post(new ApiEventHandler.SignUpRequest(MSISDN, stub.lastPin(MSISDN)));
    assertEquals("(21) 98765-4321", await(ApiEventHandler.SignUpSucceeded.class).user.getMsisdnFormatted());
    await(ApiEventHandler.UserLoaded.class);

    // The session cookie keeps the user signed in.
    EventBus.getDefault().post(new ApiEventHandler.SessionLoadRequest());
    // A new session load, with no login in between, still returns a signed-in user. isPushEnabled
    // comes back null, not false.
    User user = await(ApiEventHandler.UserLoaded.class).user;
    assertFalse(user.isAnonymous());
    assertNull(user.isPushEnabled());
  }
}
