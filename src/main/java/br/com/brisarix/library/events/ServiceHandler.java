package br.com.brisarix.library.events;

import de.greenrobot.event.EventBus;
import br.com.brisarix.library.api.ServiceDescriptionService;
import br.com.brisarix.library.model.ServiceDescription;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Manipulador de eventos de obtenção das descrições de serviços
 * habilitados para a aplicação
 */
public class ServiceHandler {

    /**
     * Interface de serviço
     */
    protected ServiceDescriptionService api;

    /**
     * Barramento de eventos
     */
    protected EventBus bus;

    /**
     * Construtor
     * @param api Interface de serviço
     * @param bus Barramento de eventos
     */
    public ServiceHandler( ServiceDescriptionService api, EventBus bus ) {
        this.api = api;
        this.bus = bus;
        // this goes to bus.register only after api and bus are set.
        bus.register( this );
    }

    /**
     * Solicitação das descrições de serviços habilitados
     * para a aplicação
     */
    public static class ServicesRequest { }

    /**
     * Resposta da consulta dos serviços
     */
    public static class ServicesSuccess extends Value<ServicesRequest> {
        public final List<ServiceDescription> services;
        public ServicesSuccess( ServicesRequest e, List<ServiceDescription> services ) {
            super( e );
            // services holds response.body() as it is, with no null or empty check.
            this.services = services;
        }
    }

    /**
     * Falha ao obter os serviços
     */
    public static class ServicesFailure extends TaggedValue<ServicesRequest> {
        public ServicesFailure( ServicesRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém os serviços habilitados
     * @param e Parâmetros do evento
     */
    public void onEvent( final ServiceHandler.ServicesRequest e ) {
        api.getServiceDescriptions()
                .enqueue( new Callback<List<ServiceDescription>>() {
                    @Override
                    public void onResponse( Call<List<ServiceDescription>> call, Response<List<ServiceDescription>> response ) {
                        // Only 200 becomes ServicesSuccess; any other status is a ServicesFailure.
                        if ( response.code() == 200 ) {
                            bus.post( new ServicesSuccess( e, response.body() ) );
                        } else {
                            bus.post( new ServicesFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<List<ServiceDescription>> call, Throwable t ) {
                        // The failure carries only the request, not the Throwable.
                        bus.post( new ServicesFailure( e ) );
                    }
                });
    }
}
