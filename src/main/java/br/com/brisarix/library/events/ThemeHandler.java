package br.com.brisarix.library.events;

import de.greenrobot.event.EventBus;
import br.com.brisarix.library.api.ThemeService;
import br.com.brisarix.library.model.ListResult;
import br.com.brisarix.library.model.Result;
import br.com.brisarix.library.model.Theme;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handler para eventos de consulta a temas
 */
public class ThemeHandler {

    /**
     * Interface de serviço de temas
     */
    protected ThemeService api;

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
    public ThemeHandler( ThemeService api, EventBus bus ) {
        this.api = api;
        this.bus = bus;
        // this goes to bus.register only after api and bus are set.
        bus.register( this );
    }

    /**
     * Coleção de temas
     * @param <T> Evento associado
     */
    public static class ThemeList<T> extends Value<T> {
        /**
         * No page number is kept. The whole ListResult is passed on.
         */
        public final ListResult<Theme> themes;

        public ThemeList( T value, ListResult<Theme> themes ) {
            super( value );
            this.themes = themes;
        }
    }

    /**
     * Evento de requisição dos temas
     */
    public static class ThemesRequest { }

    /**
     * Temas recuperados com sucesso
     */
    public static class ThemesSuccess extends ThemeList<ThemesRequest> {
        public ThemesSuccess( ThemesRequest e, ListResult<Theme> themes ) {
            super( e, themes );
        }
    }

    /**
     * Falha ao recuperar os temas
     */
    public static class ThemesFailure extends TaggedValue<ThemesRequest> {
        public ThemesFailure( ThemesRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém os temas
     * @param e Requisição dos temas
     */
    public void onEvent(final ThemesRequest e ) {
        // ThemesRequest calls getThemes, while ThemesListRequest calls getFavoriteThemes. Both results
        // share the ThemeList shape but are separate event types.
        api.getThemes()
           .enqueue( new Callback<ListResult<Theme>>() {

               @Override
               public void onResponse( Call<ListResult<Theme>> call, Response<ListResult<Theme>> response ) {
                   // Only 200 is posted as ThemesSuccess; any other status is a ThemesFailure.
                   if ( response.code() == 200 ) {
                       bus.post( new ThemesSuccess( e, response.body() ) );
                   } else {
                       bus.post( new ThemesFailure( e ) );
                   }
               }

               @Override
               public void onFailure( Call<ListResult<Theme>> call, Throwable t ) {
                   bus.post( new ThemesFailure( e ) );
               }
           });
    }

    /**
     * Evento de requisição de lista de temas
     */
    public static class ThemesListRequest { }

    /**
     * Temas recuperados com sucesso
     */
    public static class ThemesListSuccess extends ThemeList<ThemesListRequest> {
        public ThemesListSuccess( ThemesListRequest e, ListResult<Theme> themes ) {
            super( e, themes );
        }
    }

    /**
     * Falha ao listar temas
     */
    public static class ThemesListFailure extends TaggedValue<ThemesListRequest> {
        public ThemesListFailure( ThemesListRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém a lista de temas
     * @param e Parâmetros do evento
     */
    public void onEvent( final ThemesListRequest e ) {
        api.getFavoriteThemes()
           .enqueue( new Callback<ListResult<Theme>>() {

               @Override
               public void onResponse( Call<ListResult<Theme>> call, Response<ListResult<Theme>> response ) {
                   if ( response.code() == 200 ) {
                       bus.post( new ThemesListSuccess( e, response.body() ) );
                   } else {
                       bus.post( new ThemesListFailure( e ) );
                   }
               }

               @Override
               public void onFailure( Call<ListResult<Theme>> call, Throwable t ) {
                   bus.post( new ThemesListFailure( e ) );
               }
           });
    }

    /**
     * Evento de requisição de temas por ids
     */
    public static class ThemeIdsRequest {
        /**
         * ids is a public mutable array passed to setFavoriteThemes by reference. ThemeIdsSuccess keeps
         * no copy, only the request in value.
         */
        public long[] ids;
    }

    /**
     * Requisição dos temas obtida com sucesso
     */
    public static class ThemeIdsSuccess extends Value<ThemeIdsRequest> {
        public final Result result;

        public ThemeIdsSuccess( ThemeIdsRequest e, Result result ) {
            super( e );
            this.result = result;
        }
    }

    /**
     * Falha ao obter temas por ids
     */
    public static class ThemeIdsFailure extends TaggedValue<ThemeIdsRequest> {
        public ThemeIdsFailure( ThemeIdsRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém as referências aos temas por ids
     * @param e Requisição de referências aos temas
     */
    public void onEvent( final ThemeIdsRequest e ) {
        // e.ids is passed as it is, null included.
        this.api.setFavoriteThemes( e.ids )
                .enqueue( new Callback<Result>() {

                    @Override
                    public void onResponse( Call<Result> call, Response<Result> response ) {
                        if ( response.code() == 200 ) {
                            bus.post( new ThemeIdsSuccess( e, response.body() ) );
                        } else {
                            bus.post( new ThemeIdsFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<Result> call, Throwable t ) {
                        bus.post( new ThemeIdsFailure( e ) );
                    }
                });
    }

    /**
     * Evento de requisição da referência do tema
     */
    public static class ThemeIdRequest {
        /**
         * id is mutable and is read again in onResponse.
         */
        public long id;
    }

    /**
     * Requisição da referência ao tema obtida com sucesso
     */
    public static class ThemeIdSuccess extends Value<ThemeIdRequest> {
        public final Result result;
        public long id;

        public ThemeIdSuccess( ThemeIdRequest e, Result result, long id ) {
            super( e );
            this.result = result;
            this.id = id;
        }
    }

    /**
     * Falha ao obter a referência pelo id
     */
    public static class ThemeIdFailure extends TaggedValue<ThemeIdRequest> {
        public ThemeIdFailure( ThemeIdRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém a referência por id
     * @param e Requisição da referência ao tema por id
     */
    public void onEvent( final ThemeIdRequest e ) {
        this.api.addFavoriteTheme( e.id )
                .enqueue( new Callback<Result>() {

                    @Override
                    public void onResponse( Call<Result> call, Response<Result> response ) {
                        // e.id is reread at response time. A change made after posting shows up in
                        // ThemeIdSuccess but not in the call already sent.
                        if ( response.code() == 200 ) {
                            bus.post( new ThemeIdSuccess( e, response.body(), e.id ) );
                        } else {
                            bus.post( new ThemeIdFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<Result> call, Throwable t ) {
                        bus.post( new ThemeIdFailure( e ) );
                    }
                });
    }

    /**
     * Evento de requisição da referência do tema
     */
    public static class ThemeLinkRequest {
        /**
         * Same shape as ThemeIdRequest, but onEvent calls removeFavoriteTheme instead of addFavoriteTheme.
         */
        public long id;
    }

    /**
     * Requisição da referência ao tema obtida com sucesso
     */
    public static class ThemeLinkSuccess extends Value<ThemeLinkRequest> {
        public final Result result;
        public long id;

        public ThemeLinkSuccess( ThemeLinkRequest e, Result result, long id ) {
            super( e );
            this.result = result;
            this.id = id;
        }
    }

    /**
     * Falha ao obter a referência pelo id
     */
    public static class ThemeLinkFailure extends TaggedValue<ThemeLinkRequest> {
        public ThemeLinkFailure( ThemeLinkRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém a referência por id
     * @param e Requisição da referência ao tema por id
     */
    public void onEvent( final ThemeLinkRequest e ) {
        this.api.removeFavoriteTheme( e.id )
                .enqueue( new Callback<Result>() {

                    @Override
                    public void onResponse( Call<Result> call, Response<Result> response ) {
                        // As with ThemeIdRequest, e.id is reread here when the response arrives.
                        if ( response.code() == 200 ) {
                            bus.post( new ThemeLinkSuccess( e, response.body(), e.id ) );
                        } else {
                            bus.post( new ThemeLinkFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<Result> call, Throwable t ) {
                        bus.post( new ThemeLinkFailure( e ) );
                    }
                });
    }

    /**
     * Evento de requisição de tema por id
     */
    public static class ThemeDetailRequest {
        public long id;
    }

    /**
     * Detalhe do tema
     */
    public static class ThemeDetailSuccess extends Value<ThemeDetailRequest> {

        /**
         * Tema obtido com sucesso
         */
        public final Theme theme;

        /**
         * Requisição de consulta
         */
        public final ThemeDetailRequest request;

        /**
         * Construtor
         * @param e Requisição de consulta
         * @param t Tema obtido com sucesso
         */
        public ThemeDetailSuccess( ThemeDetailRequest e, Theme t ) {
            super( e );
            this.theme = t;
            // request and value are the same object.
            this.request = e;
        }
    }

    /**
     * Falha ao obter o tema por id
     */
    public static class ThemeDetailFailure extends TaggedValue<ThemeDetailRequest> {
        public ThemeDetailFailure( ThemeDetailRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém o tema completo via id
     * @param e Requisição por id do tema
     */
    public void onEvent( final ThemeDetailRequest e ) {
        api.getTheme( e.id )
           .enqueue( new Callback<Theme>() {
               @Override
               public void onResponse( Call<Theme> call, Response<Theme> response ) {
                   // Only 200 gives ThemeDetailSuccess. Any other value of response.code(), and any
                   // call failure, gives ThemeDetailFailure.
                   switch ( response.code() ) {
                       case 200:
                           bus.post( new ThemeDetailSuccess( e, response.body() ) );
                           break;
                       default:
                           bus.post( new ThemeDetailFailure( e ) );
                           break;
                   }
               }

               @Override
               public void onFailure( Call<Theme> call, Throwable t ) {
                   bus.post( new ThemeDetailFailure( e ) );
               }
           });
    }
}
