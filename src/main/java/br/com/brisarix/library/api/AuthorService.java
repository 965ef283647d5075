/*
 * Declares author endpoints: the full list and the favourites list take no page argument, and
 * favourites are changed one id at a time by POST.
 */
package br.com.brisarix.library.api;

import br.com.brisarix.library.model.Author;
import br.com.brisarix.library.model.ListResult;
import br.com.brisarix.library.model.Result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AuthorService {

    @GET("/api/authors/list")
    Call<ListResult<Author>> getAuthors();

    /**
     * Fetches a single author, with the id filled into the path.
     */
    @GET("/api/authors/{id}")
    Call<Author> getAuthor(@Path("id") long id);

    @GET("/api/authors/favorites/get")
    Call<ListResult<Author>> getFavoriteAuthors();

    @POST("/api/authors/favorites/{id}/add")
    Call<Result> addFavoriteAuthor(@Path("id") long id);

    @POST("/api/authors/favorites/{id}/remove")
    Call<Result> removeFavoriteAuthor(@Path("id") long id);

}
