/*
 * Declares a single GET that sends the client's version string and a numeric carrier and returns a
 * Version.
 */
package br.com.brisarix.library.api;

import br.com.brisarix.library.model.Version;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionService {

    @GET("/api/version")
    Call<Version> getVersion(@Query("userVersion") String userVersion, @Query("carrier") int carrier);

}
