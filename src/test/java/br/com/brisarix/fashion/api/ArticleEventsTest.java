/*
 * Drives the article handlers through ApiClient. Each case posts a request event on the bus,
 * checks the method and path that reach the mock server, and takes back the result event. exchange
 * enqueues one canned response per call, so each request is answered by the response queued just
 * before it. The cases cover theme, all, featured and favorites pages, detail by numeric id or by
 * text code, and favorite add and remove, along with the failure type that each error status
 * yields.
 */
package br.com.brisarix.fashion.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.library.model.FullArticle;
import org.junit.Test;

public class ArticleEventsTest extends ApiTestBase {
  /**
   * A one-item page with id 11, themeId 6, favorited true and nextPage 2. It is reused as the body
   * of every list call, so the asserts test JSON parsing and not any paging.
   */
  private static final String PAGE = "{\"list\":[{\"id\":11,\"title\":\"Looks\",\"theme\":\"Estilo\",\"themeId\":6,"
      + "\"favorited\":true}],\"nextPage\":2}";

  @Test public void articleListsAskTheirEndpointAndCarryThePage() throws Exception {
    ArticleHandler.ArticleQuery query = new ArticleHandler.ArticleQuery(6, 1);
    // Theme 6 and page 1 become the path segment /theme/6 and the query page=1. The handler adds
    // platform=Android to every query.
    ArticleHandler.QueryPage theme = exchange(query, 200, PAGE, "GET /api/articles/theme/6?page=1&platform=Android",
        ArticleHandler.QueryPage.class);
    // The result event carries the very request object it answers, which lets a caller match each
    // reply to its query.
    assertSame(query, theme.value);
    assertEquals(1, theme.page);
    assertEquals(Integer.valueOf(2), theme.results.getNextPage());
    assertEquals(11L, theme.results.getList().get(0).getId());
    assertEquals(6L, theme.results.getList().get(0).getThemeId());
    assertTrue(theme.results.getList().get(0).isFavorited());

    // Theme 0 switches the query to the /all endpoint instead of /theme/0, and the page number
    // still goes in the query.
    exchange(new ArticleHandler.ArticleQuery(0, 2), 200, PAGE, "GET /api/articles/all?page=2&platform=Android",
        ArticleHandler.QueryPage.class);
    exchange(new ArticleHandler.ListRequest(1), 200, PAGE, "GET /api/articles/featured?page=1&platform=Android",
        ArticleHandler.ListPage.class);
    // SectionRequest(3) reads favorites page 3, and SectionPage echoes that page number back.
    ArticleHandler.SectionPage favorites = exchange(new ArticleHandler.SectionRequest(3), 200, PAGE,
        "GET /api/articles/favorites?page=3&platform=Android", ArticleHandler.SectionPage.class);
    assertEquals(3, favorites.page);
  }

  /**
   * Each error status, with an empty body, yields the failure type that belongs to its request
   * type. The statuses 500, 401 and 404 are handled alike.
   */
  @Test public void anErrorStatusOnAListOrAFavoriteIsAFailure() throws Exception {
    exchange(new ArticleHandler.ArticleQuery(6, 1), 500, "", "GET /api/articles/theme/6?page=1&platform=Android",
        ArticleHandler.QueryArticlesFailure.class);
    exchange(new ArticleHandler.ListRequest(1), 500, "", "GET /api/articles/featured?page=1&platform=Android",
        ArticleHandler.ListArticlesFailure.class);
    exchange(new ArticleHandler.SectionRequest(1), 401, "", "GET /api/articles/favorites?page=1&platform=Android",
        ArticleHandler.SectionArticlesFailure.class);
    // ArticleRefRequest posts to the add endpoint, and ArticleIdRequest, below, posts to the
    // remove endpoint.
    exchange(new ArticleHandler.ArticleRefRequest(99), 404, "", "POST /api/articles/favorites/99/add?platform=Android",
        ArticleHandler.ArticleRefFailure.class);
    exchange(new ArticleHandler.ArticleIdRequest(99), 404, "",
        "POST /api/articles/favorites/99/remove?platform=Android", ArticleHandler.ArticleIdFailure.class);
  }

  @Test public void articleDetailByIdOrCodeAndItsRefusals() throws Exception {
    // The detail body nests theme, author and images, keys the image URLs by a density string, and
    // adds a gallery type, a video map and the favorited and hasVideo flags.
    String body = "{\"id\":42,\"title\":\"Vestido azul\",\"shortTitle\":\"Azul\",\"theme\":{\"id\":6,\"name\":\"Estilo\"},"
        + "\"author\":{\"name\":\"Ana\"},\"images\":{\"detail\":{\"image\":{\"@3x\":\"http://img/3.png\"},\"caption\":\"\"}},"
        + "\"galleryType\":\"MOSAIC\",\"galleryImages\":[{\"image\":{\"@3x\":\"http://img/g.png\"}}],"
        + "\"tags\":[\"azul\"],\"hasVideo\":true,\"video\":{\"mp4\":\"http://v/1.mp4\"},\"favorited\":true}";
    ArticleHandler.ArticleFetchSuccess byId = exchange(new ArticleHandler.ArticleFetchRequest(42), 200, body,
        "GET /api/articles/detail/42?platform=Android", ArticleHandler.ArticleFetchSuccess.class);
    FullArticle article = byId.article;
    assertEquals(42L, article.getId());
    assertEquals(6L, article.getTheme().getId());
    assertEquals("Ana", article.getAuthor().getName());
    assertEquals("http://img/3.png", article.getImages().getDetail().getImage().get("@3x"));
    // The gallery type string is mapped to the enum constant of the same name.
    assertEquals(FullArticle.GalleryType.MOSAIC, article.getGalleryType());
    assertEquals("http://v/1.mp4", article.getVideo().get("mp4"));
    assertTrue(article.isHasVideo() && article.isFavorited());

    // The string constructor puts the text code in the same detail path segment as a numeric id.
    exchange(new ArticleHandler.ArticleFetchRequest("vestido-azul"), 200, body,
        "GET /api/articles/detail/vestido-azul?platform=Android", ArticleHandler.ArticleFetchSuccess.class);
    // A 403 is given its own event, ArticleForbidden, apart from the 404 that yields
    // ArticleFetchFailure.
    exchange(new ArticleHandler.ArticleFetchRequest(43), 403, "", "GET /api/articles/detail/43?platform=Android",
        ArticleHandler.ArticleForbidden.class);
    exchange(new ArticleHandler.ArticleFetchRequest(44), 404, "", "GET /api/articles/detail/44?platform=Android",
        ArticleHandler.ArticleFetchFailure.class);
  }

  @Test public void favoritingAnArticleAddsAndUnfavoritingRemovesIt() throws Exception {
    ArticleHandler.ArticleRefSuccess added = exchange(new ArticleHandler.ArticleRefRequest(42), 200, "{}",
        "POST /api/articles/favorites/42/add?platform=Android", ArticleHandler.ArticleRefSuccess.class);
    // The body is {}, so the article id 42 in the success event comes from the request and not
    // from the response.
    assertEquals(42L, added.articleId);
    ArticleHandler.ArticleIdSuccess removed = exchange(new ArticleHandler.ArticleIdRequest(42), 200, "{}",
        "POST /api/articles/favorites/42/remove?platform=Android", ArticleHandler.ArticleIdSuccess.class);
    assertEquals(42L, removed.articleId);
  }
}
