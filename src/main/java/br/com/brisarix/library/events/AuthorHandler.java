package br.com.brisarix.library.events;

import de.greenrobot.event.EventBus;
import br.com.brisarix.library.api.AuthorService;
import br.com.brisarix.library.model.Author;
import br.com.brisarix.library.model.ListResult;
import br.com.brisarix.library.model.Result;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handler para eventos de consulta a autores
 */
public class AuthorHandler {

    /**
     * Interface de serviço de autores
     */
    protected AuthorService api;

    /**
     * Barramento de eventos
     */
    protected EventBus bus;

    /**
     * Construtor
     *
     * @param api Interface de serviço
     * @param bus Barramento de eventos
     */
    public AuthorHandler( AuthorService api, EventBus bus ) {
        this.api = api;
        this.bus = bus;
        // this goes to bus.register only after api and bus are set.
        bus.register( this );
    }

    /**
     * Página de resultados de autores
     * @param <T> Evento associado
     */
    public static class AuthorPage<T> extends Value<T> {

        /**
         * Resultados
         */
        public final ListResult<Author> results;

        /**
         * Construtor
         * @param e Evento disparado
         * @param results Resultados da página
         */
        public AuthorPage( T e, ListResult<Author> results ) {
            // Carries only the results. It has no page number, unlike PagedResult in
            // ArticleHandler.
            super( e );
            this.results = results;
        }
    }

    /**
     * Evento de consulta de lista de autores
     */
    public static class AuthorListRequest { }

    /**
     * Evento de obtenção de autor por id
     */
    public static class AuthorByIdRequest {
        /**
         * id is public and mutable. It is read when onEvent starts the call.
         */
        public long id;
    }

    /**
     * Sucesso na consulta de autores
     */
    public static class AuthorListSuccess extends AuthorPage<AuthorListRequest> {
        public AuthorListSuccess( AuthorListRequest e, ListResult<Author> results ) {
            super( e, results );
        }
    }

    /**
     * Falha ao listar autores
     */
    public static class AuthorListFailure extends TaggedValue<AuthorListRequest> {
        public AuthorListFailure( AuthorListRequest e ) {
            super( e );
        }
    }

    /**
     * Sucesso ao obter autor por id
     */
    public static class AuthorFetchSuccess extends Value<AuthorByIdRequest> {

        /**
         * Autor obtido
         */
        public final Author author;

        /**
         * Requisição do autor
         */
        public final AuthorByIdRequest request;

        /**
         * Construtor
         * @param e Requisição do autor
         * @param author Autor recuperado
         */
        public AuthorFetchSuccess( AuthorByIdRequest e, Author author ) {
            super( e );
            this.author = author;
            // request and value are the same object.
            this.request = e;
        }
    }

    /**
     * Falha ao obter autor via id
     */
    public static class AuthorFailure extends TaggedValue<AuthorByIdRequest> {
        public AuthorFailure( AuthorByIdRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém lista de autores
     * @param e Requisição de autores
     */
    public void onEvent( final AuthorListRequest e ) {
        // Only 200 is posted as AuthorListSuccess, with response.body() unchanged. Any other
        // status is an AuthorListFailure.
        api.getFavoriteAuthors()
            .enqueue( new Callback<ListResult<Author>>() {
                @Override
                public void onResponse( Call<ListResult<Author>> call, Response<ListResult<Author>> response ) {
                    if ( response.code() == 200 ) {
                        bus.post( new AuthorListSuccess( e, response.body() ) );
                    } else {
                        bus.post( new AuthorListFailure( e ) );
                    }
                }

                @Override
                public void onFailure( Call<ListResult<Author>> call, Throwable t ) {
                    bus.post( new AuthorListFailure( e ) );
                }
            });
    }

    /**
     * Evento de consulta dos autores
     */
    public static class AuthorsRequest {

    }

    /**
     * Pairs with AuthorsRequest, which calls getAuthors rather than getFavoriteAuthors. Listeners of
     * AuthorListSuccess never receive these.
     */
    public static class AuthorsSuccess extends AuthorPage<AuthorsRequest> {
        public AuthorsSuccess( AuthorsRequest e, ListResult<Author> results ) {
            super( e, results );
        }
    }

    public static class AuthorsFailure extends TaggedValue<AuthorsRequest> {
        public AuthorsFailure( AuthorsRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém a lista de autores
     * @param e Evento
     */
    public void onEvent( final AuthorsRequest e ) {
        api.getAuthors()
           .enqueue( new Callback<ListResult<Author>>() {
               @Override
               public void onResponse( Call<ListResult<Author>> call, Response<ListResult<Author>> response ) {
                   if ( response.code() == 200 ) {
                       bus.post( new AuthorsSuccess( e, response.body() ) );
                   } else {
                       bus.post( new AuthorsFailure( e ) );
                   }
               }

               @Override
               public void onFailure( Call<ListResult<Author>> call, Throwable t ) {
                   bus.post( new AuthorsFailure( e ) );
               }
           });
    }

    /**
     * Evento de obtenção de referência de autor
     */
    public static class AuthorLinkRequest {
        /**
         * id is mutable and is read twice: once when the call starts and again inside onResponse.
         */
        public long id;
    }

    /**
     * Referência ao autor obtida com sucesso
     */
    public static class AuthorLinkSuccess extends Value<AuthorLinkRequest> {
        public final Result result;
        public long id;

        public AuthorLinkSuccess( AuthorLinkRequest e, Result result, long id ) {
            super( e );
            this.result = result;
            this.id = id;
        }
    }

    /**
     * Falha na obtenção da referência do autor
     */
    public static class AuthorLinkFailure extends TaggedValue<AuthorLinkRequest> {
        public AuthorLinkFailure( AuthorLinkRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém a referência de um autor
     * @param e Requisição de obtenção de referência
     */
    public void onEvent( final AuthorLinkRequest e ) {
        this.api.addFavoriteAuthor( e.id )
                .enqueue( new Callback<Result>() {

                    @Override
                    public void onResponse( Call<Result> call, Response<Result> response ) {
                        // e.id is reread when the response arrives. If the caller changes it after
                        // posting, the id in AuthorLinkSuccess can differ from the one sent.
                        if ( response.code() == 200 ) {
                            bus.post( new AuthorLinkSuccess( e, response.body(), e.id ) );
                        } else {
                            bus.post( new AuthorLinkFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<Result> call, Throwable t ) {
                        bus.post( new AuthorLinkFailure( e ) );
                    }
                });
    }

    /**
     * Evento de obtenção de autor por referência
     */
    public static class AuthorRefRequest {
        public long id;
    }

    /**
     * Referência ao autor obtida com sucesso
     */
    public static class AuthorRefSuccess extends Value<AuthorRefRequest> {
        public final Result result;
        public long id;

        public AuthorRefSuccess( AuthorRefRequest e, Result result, long id ) {
            super( e );
            this.result = result;
            this.id = id;
        }
    }

    /**
     * Falha na obtenção da referência do autor
     */
    public static class AuthorRefFailure extends TaggedValue<AuthorRefRequest> {
        public AuthorRefFailure( AuthorRefRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém a referência de um autor
     * @param e Requisição de obtenção de referência
     */
    public void onEvent( final AuthorRefRequest e ) {
        this.api.removeFavoriteAuthor( e.id )
                .enqueue( new Callback<Result>() {

                    @Override
                    public void onResponse( Call<Result> call, Response<Result> response ) {
                        // As with AuthorLinkRequest, e.id is reread here at response time, not at
                        // request time.
                        if ( response.code() == 200 ) {
                            bus.post( new AuthorRefSuccess( e, response.body(), e.id ) );
                        } else {
                            bus.post( new AuthorRefFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<Result> call, Throwable t ) {
                        bus.post( new AuthorRefFailure( e ) );
                    }
                });
    }

    /**
     * Obtém autor por id
     * @param e Requisição de obtenção de referência
     */
    public void onEvent( final AuthorByIdRequest e ) {
        api.getAuthor( e.id )
           .enqueue( new Callback<Author>() {
               @Override
               public void onResponse( Call<Author> call, Response<Author> response ) {
                   // Only 200 yields AuthorFetchSuccess. Any other value, and any call failure,
                   // gives AuthorFailure carrying only the request.
                   switch (response.code()) {
                       case 200:
                           // retorna autor
                           bus.post( new AuthorFetchSuccess( e, response.body() ) );
                           break;
                       default:
                           // retorna erro
                           bus.post( new AuthorFailure( e ) );
                           break;
                   }
               }

               @Override
               public void onFailure( Call<Author> call, Throwable t ) {
                   bus.post( new AuthorFailure( e ) );
               }
           });
    }
}
