/*
 * Declares one GET that returns the full FAQ list without paging.
 */
package br.com.brisarix.library.api;

import br.com.brisarix.library.model.Faq;

import retrofit2.Call;
import retrofit2.http.GET;

import java.util.List;

public interface FaqService {

    @GET("/api/faq")
    Call<List<Faq>> getFaqs();

}
