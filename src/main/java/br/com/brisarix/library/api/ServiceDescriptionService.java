/*
 * Declares one GET returning every service description as a plain list.
 */
package br.com.brisarix.library.api;

import br.com.brisarix.library.model.ServiceDescription;

import retrofit2.Call;
import retrofit2.http.GET;

import java.util.List;

public interface ServiceDescriptionService {

    @GET("/api/servicedescription")
    Call<List<ServiceDescription>> getServiceDescriptions();

}
