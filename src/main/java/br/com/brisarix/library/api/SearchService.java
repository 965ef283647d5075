/*
 * Declares the search endpoint as a form-encoded POST sending the query text, a theme tag and a
 * page number as form fields.
 */
package br.com.brisarix.library.api;

import br.com.brisarix.library.model.SearchListResult;
import br.com.brisarix.library.model.SimpleArticle;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchService {

    /**
     * Retrofit leaves out a field whose value is null, so a null theme sends no tag field at all.
     */
    @FormUrlEncoded
    @POST("/api/search")
    Call<SearchListResult<SimpleArticle>> search(
            @Field("q") String search,
            @Field("tag") String theme,
            @Field("page") int currentPage);

}
