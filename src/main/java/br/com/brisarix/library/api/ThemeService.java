/*
 * Declares theme endpoints: list, single theme, favourites list, and favourite changes either one
 * id at a time or as a whole set.
 */
package br.com.brisarix.library.api;

import br.com.brisarix.library.model.ListResult;
import br.com.brisarix.library.model.Result;
import br.com.brisarix.library.model.Theme;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ThemeService {

    @GET("/api/themes/list")
    Call<ListResult<Theme>> getThemes();

    @GET("/api/themes/{id}")
    Call<Theme> getTheme(@Path("id") long id);

    @GET("/api/themes/favorites/get")
    Call<ListResult<Theme>> getFavoriteThemes();

    /**
     * The array expands into repeated query parameters, so {3, 5} is sent as ?themes=3&themes=5.
     */
    @POST("/api/themes/favorites/set")
    Call<Result> setFavoriteThemes(@Query("themes") long[] idsThemes);

    /**
     * Adds one theme to the favourites; setFavoriteThemes above changes them as a whole set.
     */
    @POST("/api/themes/favorites/{id}/add")
    Call<Result> addFavoriteTheme(@Path("id") long id);

    @POST("/api/themes/favorites/{id}/remove")
    Call<Result> removeFavoriteTheme(@Path("id") long id);

}
