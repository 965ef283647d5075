package br.com.brisarix.library.events;

import de.greenrobot.event.EventBus;
import br.com.brisarix.library.api.FaqService;
import br.com.brisarix.library.model.Faq;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Manipulador de eventos para disponibilização da lista
 * de perguntas e respostas
 */
public class FaqHandler {

    /**
     * Instância do serviço de FAQ
     */
    protected FaqService api;

    /**
     * Barramento de eventos
     */
    protected EventBus bus;

    /**
     * Construtor
     * @param api Interface de serviço de FAQ
     * @param bus Barramento de eventos
     */
    public FaqHandler( FaqService api, EventBus bus ) {
        this.api = api;
        this.bus = bus;
        // this goes to bus.register only after api and bus are set.
        bus.register( this );
    }

    /**
     * Solicitação da lista de FAQ
     */
    public static class FaqRequest { }

    /**
     * Resultado da lista de FAQ
     */
    public static class FaqSuccess extends Value<FaqRequest> {
        public final List<Faq> faqs;
        public FaqSuccess( FaqRequest e, List<Faq> faqs ) {
            super( e );
            this.faqs = faqs;
        }
    }

    /**
     * Falha ao obter as FAQ
     */
    public static class FaqFailure extends TaggedValue<FaqRequest> {
        public FaqFailure( FaqRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém as perguntas e respostas
     * @param e Parâmetros do evento
     */
    public void onEvent( final FaqRequest e ) {
        api.getFaqs()
                .enqueue( new Callback<List<Faq>>() {
                    @Override
                    public void onResponse( Call<List<Faq>> call, Response<List<Faq>> response ) {
                        // On a 200, response.body() is handed over as it is, with no copy and no null
                        // or empty check. Any other status is a FaqFailure.
                        if ( response.code() == 200 ) {
                            bus.post( new FaqSuccess( e, response.body() ) );
                        } else {
                            bus.post( new FaqFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<List<Faq>> call, Throwable t ) {
                        // The Throwable is dropped. The event carries only the request.
                        bus.post( new FaqFailure( e ) );
                    }
                });
    }
}
