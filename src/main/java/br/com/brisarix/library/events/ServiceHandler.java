package br.com.brisarix.library.events;

import b.a.a.c_2;
import br.com.brisarix.library.api.ServiceDescriptionService;
import br.com.brisarix.library.model.ServiceDescription;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import g.b_2;
import g.d_2;
import g.l;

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
    protected c_2 bus;

    /**
     * Construtor
     * @param api Interface de serviço
     * @param bus Barramento de eventos
     */
    public ServiceHandler( ServiceDescriptionService api, c_2 bus ) {
        this.api = api;
        this.bus = bus;
        // this goes to bus.a only after api and bus are set.
        bus.a( this );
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
            // services holds response.b() as it is, with no null or empty check.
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
        api.getServices()
                .enqueue( new d_2<List<ServiceDescription>>() {
                    @Override
                    public void onResponse( b_2<List<ServiceDescription>> call, l<List<ServiceDescription>> response ) {
                        // Every response becomes ServicesSuccess. response.a() is not examined.
                        bus.d( new ServicesSuccess( e, response.b() ) );
                    }

                    @Override
                    public void onFailure( b_2<List<ServiceDescription>> call, Throwable t ) {
                        // The failure carries only the request, not the Throwable.
                        bus.d( new ServicesFailure( e ) );
                    }
                });
    }
}
