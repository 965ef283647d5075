/*
 * Declares the article endpoints for Retrofit. Lists are paged through a page query parameter;
 * details are fetched by numeric id or string code; favourites are added or removed by POST, each
 * returning a Result. The leading slash in each path resolves against the host root, so any path
 * segment in the base URL is dropped.
 */
package br.com.brisarix.library.api;

import br.com.brisarix.library.model.FullArticle;
import br.com.brisarix.library.model.ListResult;
import br.com.brisarix.library.model.Result;
import br.com.brisarix.library.model.SimpleArticle;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ArticleService {

    @GET("/api/articles/featured")
    Call<ListResult<SimpleArticle>> getFeaturedArticles(@Query("page") int currentPage);

    @GET("/api/articles/all")
    Call<ListResult<SimpleArticle>> getAllArticles(@Query("page") int currentPage);

    @GET("/api/articles/recommended")
    Call<ListResult<SimpleArticle>> getRecommendedArticles(@Query("page") int currentPage);

    /**
     * Theme 7, page 2 becomes /api/articles/theme/7?page=2.
     */
    @GET("/api/articles/theme/{id}")
    Call<ListResult<SimpleArticle>> getThemeArticles(@Path("id") long id, @Query("page") int currentPage);

    @GET("/api/articles/author/{id}")
    Call<ListResult<SimpleArticle>> getAuthorArticles(@Path("id") long id, @Query("page") int currentPage);

    /**
     * Shares its path template with getArticleByCode; the two differ only in whether a number or a
     * string fills the segment.
     */
    @GET("/api/articles/detail/{id}")
    Call<FullArticle> getArticleById(@Path("id") long id);

    @GET("/api/articles/favorites")
    Call<ListResult<SimpleArticle>> getFavoriteArticles(@Query("page") int currentPage);

    @POST("/api/articles/favorites/{id}/add")
    Call<Result> addFavoriteArticle(@Path("id") long id);

    @POST("/api/articles/favorites/{id}/remove")
    Call<Result> removeFavoriteArticle(@Path("id") long id);

    /**
     * A code such as "abc" yields /api/articles/detail/abc.
     */
    @GET("/api/articles/detail/{code}")
    Call<FullArticle> getArticleByCode(@Path("code") String code);

}
