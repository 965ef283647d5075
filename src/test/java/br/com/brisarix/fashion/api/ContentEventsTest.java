/*
 * Checks the theme, author, FAQ, service, search and version handlers of ApiClient. Each case
 * pairs a request event with the method, path and query it must produce, then with the success or
 * failure event that a canned status produces. Requests whose id fields are public are filled in
 * by assignment before they are posted. Each await removes the event it returns, so a later
 * exchange that expects the same event type waits for a new event.
 */
package br.com.brisarix.fashion.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.brisarix.library.events.AuthorHandler;
import br.com.brisarix.library.events.FaqHandler;
import br.com.brisarix.library.events.SearchHandler;
import br.com.brisarix.library.events.ServiceHandler;
import br.com.brisarix.library.events.ThemeHandler;
import br.com.brisarix.library.events.VersionCheckHandler;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;

public class ContentEventsTest extends ApiTestBase {

  /**
   * Search is sent as a form. The form body, and not the query string, carries q, tag and page.
   */
  @Test public void searchSendsQueryTagAndPageAsAForm() throws Exception {
    answer(200, "{\"list\":[{\"id\":11,\"title\":\"Vestido\"}],\"nextPage\":null,\"total\":1}");
    // answer is enqueued before send, because send waits for the request, and await waits for the
    // handler's result after the response comes back.
    RecordedRequest sent = send(new SearchHandler.SearchRequest("vestido", "moda", 1));
    assertEquals("POST /api/search?platform=Android", sent.getMethod() + " " + sent.getPath());
    assertEquals("q=vestido&tag=moda&page=1", sent.getBody().readUtf8());
    SearchHandler.SearchSuccess found = await(SearchHandler.SearchSuccess.class);
    // The total of 1 and the first id, 11, come from the JSON. The null nextPage is accepted.
    assertEquals(1, found.results.getTotal());
    assertEquals(11L, found.results.getList().get(0).getId());
  }

  @Test public void themesAreListedFetchedAndFavorited() throws Exception {
    String themes = "{\"list\":[{\"id\":6,\"name\":\"Estilo\",\"favorited\":true}]}";
    ThemeHandler.ThemesSuccess all = exchange(new ThemeHandler.ThemesRequest(), 200, themes,
        "GET /api/themes/list?platform=Android", ThemeHandler.ThemesSuccess.class);
    assertEquals("Estilo", all.themes.getList().get(0).getName());
    assertTrue(all.themes.getList().get(0).isFavorited());
    // The same list body is parsed for the favorite themes, which are read from favorites/get.
    exchange(new ThemeHandler.ThemesListRequest(), 200, themes, "GET /api/themes/favorites/get?platform=Android",
        ThemeHandler.ThemesListSuccess.class);

    ThemeHandler.ThemeDetailRequest detail = new ThemeHandler.ThemeDetailRequest();
    detail.id = 6;
    ThemeHandler.ThemeDetailSuccess theme = exchange(detail, 200, "{\"id\":6,\"description\":\"<b>Estilo</b>\"}",
        "GET /api/themes/6?platform=Android", ThemeHandler.ThemeDetailSuccess.class);
    // The description is kept as the raw string, with its HTML tags.
    assertEquals("<b>Estilo</b>", theme.theme.getDescription());
    // The same request object is posted again. With a 404 it yields ThemeDetailFailure for the
    // same path.
    exchange(detail, 404, "", "GET /api/themes/6?platform=Android", ThemeHandler.ThemeDetailFailure.class);

    ThemeHandler.ThemeIdsRequest ids = new ThemeHandler.ThemeIdsRequest();
    ids.ids = new long[] { 1, 6 };
    // The ids array becomes one themes parameter per id, in array order: {1, 6} becomes
    // themes=1&themes=6.
    exchange(ids, 200, "{}", "POST /api/themes/favorites/set?themes=1&themes=6&platform=Android",
        ThemeHandler.ThemeIdsSuccess.class);
    // ThemeIdRequest posts to the add endpoint. ThemeLinkRequest, below, posts to the remove
    // endpoint.
    ThemeHandler.ThemeIdRequest add = new ThemeHandler.ThemeIdRequest();
    add.id = 10;
    exchange(add, 200, "{}", "POST /api/themes/favorites/10/add?platform=Android", ThemeHandler.ThemeIdSuccess.class);
    ThemeHandler.ThemeLinkRequest remove = new ThemeHandler.ThemeLinkRequest();
    remove.id = 10;
    exchange(remove, 200, "{}", "POST /api/themes/favorites/10/remove?platform=Android",
        ThemeHandler.ThemeLinkSuccess.class);
  }

  /**
   * Statuses 500, 401 and 404, each with an empty body, yield the failure event of each request
   * type across all six handlers.
   */
  @Test public void anErrorStatusIsAFailure() throws Exception {
    exchange(new ThemeHandler.ThemesRequest(), 500, "", "GET /api/themes/list?platform=Android",
        ThemeHandler.ThemesFailure.class);
    exchange(new ThemeHandler.ThemesListRequest(), 401, "", "GET /api/themes/favorites/get?platform=Android",
        ThemeHandler.ThemesListFailure.class);
    ThemeHandler.ThemeIdsRequest ids = new ThemeHandler.ThemeIdsRequest();
    ids.ids = new long[] { 99 };
    exchange(ids, 404, "", "POST /api/themes/favorites/set?themes=99&platform=Android",
        ThemeHandler.ThemeIdsFailure.class);
    ThemeHandler.ThemeIdRequest add = new ThemeHandler.ThemeIdRequest();
    add.id = 99;
    exchange(add, 404, "", "POST /api/themes/favorites/99/add?platform=Android", ThemeHandler.ThemeIdFailure.class);
    ThemeHandler.ThemeLinkRequest remove = new ThemeHandler.ThemeLinkRequest();
    remove.id = 99;
    exchange(remove, 404, "", "POST /api/themes/favorites/99/remove?platform=Android",
        ThemeHandler.ThemeLinkFailure.class);
    exchange(new ServiceHandler.ServicesRequest(), 500, "", "GET /api/servicedescription?platform=Android",
        ServiceHandler.ServicesFailure.class);

    exchange(new AuthorHandler.AuthorsRequest(), 500, "", "GET /api/authors/list?platform=Android",
        AuthorHandler.AuthorsFailure.class);
    exchange(new AuthorHandler.AuthorListRequest(), 500, "", "GET /api/authors/favorites/get?platform=Android",
        AuthorHandler.AuthorListFailure.class);
    // For authors, AuthorLinkRequest adds and AuthorRefRequest removes.
    AuthorHandler.AuthorLinkRequest link = new AuthorHandler.AuthorLinkRequest();
    link.id = 99;
    exchange(link, 404, "", "POST /api/authors/favorites/99/add?platform=Android", AuthorHandler.AuthorLinkFailure.class);
    AuthorHandler.AuthorRefRequest ref = new AuthorHandler.AuthorRefRequest();
    ref.id = 99;
    exchange(ref, 404, "", "POST /api/authors/favorites/99/remove?platform=Android",
        AuthorHandler.AuthorRefFailure.class);
    exchange(new FaqHandler.FaqRequest(), 500, "", "GET /api/faq?platform=Android", FaqHandler.FaqFailure.class);
    // The two-argument SearchRequest carries a query and a page, but no tag.
    exchange(new SearchHandler.SearchRequest("vestido", 1), 500, "", "POST /api/search?platform=Android",
        SearchHandler.SearchFailure.class);
  }

  @Test public void authorsAreListedFetchedAndFavorited() throws Exception {
    String authors = "{\"list\":[{\"name\":\"Ana\"}]}";
    AuthorHandler.AuthorsSuccess all = exchange(new AuthorHandler.AuthorsRequest(), 200, authors,
        "GET /api/authors/list?platform=Android", AuthorHandler.AuthorsSuccess.class);
    assertEquals("Ana", all.results.getList().get(0).getName());
    exchange(new AuthorHandler.AuthorListRequest(), 200, authors, "GET /api/authors/favorites/get?platform=Android",
        AuthorHandler.AuthorListSuccess.class);

    // The author detail path takes the id as a path segment: id 3 becomes /api/authors/3.
    AuthorHandler.AuthorByIdRequest byId = new AuthorHandler.AuthorByIdRequest();
    byId.id = 3;
    AuthorHandler.AuthorFetchSuccess author = exchange(byId, 200, "{\"name\":\"Ana\"}",
        "GET /api/authors/3?platform=Android", AuthorHandler.AuthorFetchSuccess.class);
    assertEquals("Ana", author.author.getName());

    AuthorHandler.AuthorLinkRequest add = new AuthorHandler.AuthorLinkRequest();
    add.id = 3;
    exchange(add, 200, "{}", "POST /api/authors/favorites/3/add?platform=Android",
        AuthorHandler.AuthorLinkSuccess.class);
    AuthorHandler.AuthorRefRequest remove = new AuthorHandler.AuthorRefRequest();
    remove.id = 3;
    exchange(remove, 200, "{}", "POST /api/authors/favorites/3/remove?platform=Android",
        AuthorHandler.AuthorRefSuccess.class);
  }

  @Test public void faqServicesAndVersionAreFetched() throws Exception {
    // The FAQ body is a top-level JSON array and not an object with a list field, and it is parsed
    // into a list of question and answer pairs.
    FaqHandler.FaqSuccess faq = exchange(new FaqHandler.FaqRequest(), 200,
        "[{\"question\":\"Como assinar?\",\"answer\":\"Pelo app.\"}]", "GET /api/faq?platform=Android",
        FaqHandler.FaqSuccess.class);
    assertEquals("Como assinar?", faq.faqs.get(0).getQuestion());
    assertEquals("Pelo app.", faq.faqs.get(0).getAnswer());

    // Two empty objects still give two entries in the services list.
    ServiceHandler.ServicesSuccess services = exchange(new ServiceHandler.ServicesRequest(), 200, "[{},{}]",
        "GET /api/servicedescription?platform=Android", ServiceHandler.ServicesSuccess.class);
    assertEquals(2, services.services.size());

    // appId is sent as userVersion and buildNumber as carrier, as the expected query shows.
    VersionCheckHandler.VersionRequest version = new VersionCheckHandler.VersionRequest();
    version.appId = "1.6.9";
    version.buildNumber = 190;
    exchange(version, 200, "{}", "GET /api/version?userVersion=1.6.9&carrier=190&platform=Android",
        VersionCheckHandler.VersionRequestSucceeded.class);
  }
}
