package br.com.brisarix.library.events;

import de.greenrobot.event.EventBus;
import br.com.brisarix.library.api.SearchService;
import br.com.brisarix.library.model.SearchListResult;
import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Manipulador de eventos de pesquisa de artigo
 */
public class SearchHandler {

    /**
     * Interface de serviço para pesquisa
     */
    protected SearchService api;

    /**
     * Barramento de eventos
     */
    protected EventBus bus;

    /**
     * Construtor
     * @param api Interface de serviço
     * @param bus Barramento de eventos
     */
    public SearchHandler( SearchService api, EventBus bus ) {
        this.api = api;
        this.bus = bus;
        // this goes to bus.register only after api and bus are set.
        bus.register( this );
    }

    /**
     * Evento de pesquisa de artigos
     */
    public static class SearchRequest {
        /**
         * These fields are private, so code outside SearchHandler cannot read them from
         * SearchSuccess.value. That is why SearchSuccess carries its own page.
         */
        private final String query;
        private final String category;
        private final int page;

        /**
         * Construtor
         * @param query String de consulta
         * @param page Número da página
         */
        public SearchRequest( String query, int page ) {
            // category is null when not given, and api.search receives that null.
            this( query, null, page );
        }

        /**
         * Construtor
         * @param query String de consulta
         * @param category Categoria
         * @param page Número da página
         */
        public SearchRequest( String query, String category, int page ) {
            this.query = query;
            this.category = category;
            this.page = page;
        }
    }

    /**
     * Artigos encontrados na pesquisa
     */
    public static class SearchSuccess extends Value<SearchRequest> {
        public final SearchListResult<SimpleArticle> results;
        public final int page;

        /**
         * Construtor
         * @param e Requisição de pesquisa dos artigos
         * @param data Resultados da pesquisa
         * @param page Número da página
         */
        public SearchSuccess( SearchRequest e, SearchListResult<SimpleArticle> data, int page ) {
            super( e );
            this.results = data;
            this.page = page;
        }
    }

    /**
     * Falha na pesquisa de artigos
     */
    public static class SearchFailure extends TaggedValue<SearchRequest> {

        /**
         * Construtor
         * @param e Requisição de pesquisa dos artigos
         */
        public SearchFailure( SearchRequest e ) {
            super( e );
        }
    }

    /**
     * Efetua a consulta de artigos baseado na query de pesquisa e página
     * @param e Requisição de pesquisa
     */
    public void onEvent( final SearchRequest e ) {
        // onEvent can read the private fields because SearchRequest is nested in this class.
        api.search( e.query, e.category, e.page )
                .enqueue( new Callback<SearchListResult<SimpleArticle>>() {

                    @Override
                    public void onResponse( Call<SearchListResult<SimpleArticle>> call, Response<SearchListResult<SimpleArticle>> response ) {
                        // page comes from the request, not from the results. Only a 200 is posted
                        // as a success; any other status is a SearchFailure.
                        if ( response.code() == 200 ) {
                            bus.post( new SearchSuccess( e, response.body(), e.page ) );
                        } else {
                            bus.post( new SearchFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<SearchListResult<SimpleArticle>> call, Throwable t ) {
                        // Only the request is kept. The Throwable is dropped.
                        bus.post( new SearchFailure( e ) );
                    }
                });
    }
}
