package br.com.brisarix.library.events;

import b.a.a.c_2;
import br.com.brisarix.library.api.FaqService;
import br.com.brisarix.library.model.Faq;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import g.b_2;
import g.d_2;
import g.l;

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
    protected c_2 bus;

    /**
     * Construtor
     * @param api Interface de serviço de FAQ
     * @param bus Barramento de eventos
     */
    public FaqHandler( FaqService api, c_2 bus ) {
        this.api = api;
        this.bus = bus;
        // this goes to bus.a only after api and bus are set.
        bus.a( this );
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
                .enqueue( new d_2<List<Faq>>() {
                    @Override
                    public void onResponse( b_2<List<Faq>> call, l<List<Faq>> response ) {
                        // response.b() is handed over as it is, with no copy and no null or empty
                        // check. response.a() is not examined.
                        bus.d( new FaqSuccess( e, response.b() ) );
                    }

                    @Override
                    public void onFailure( b_2<List<Faq>> call, Throwable t ) {
                        // The Throwable is dropped. The event carries only the request.
                        bus.d( new FaqFailure( e ) );
                    }
                });
    }
}
