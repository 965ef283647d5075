package br.com.brisarix.library.events;

import b.a.a.c_2;
import br.com.brisarix.library.api.ThemeService;
import br.com.brisarix.library.model.ListResult;
import br.com.brisarix.library.model.Result;
import br.com.brisarix.library.model.Theme;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import g.b_2;
import g.d_2;
import g.l;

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
    protected c_2 bus;

    /**
     * Construtor
     *
     * @param api Interface de serviço
     * @param bus Barramento de eventos
     */
    public ThemeHandler( ThemeService api, c_2 bus ) {
        this.api = api;
        this.bus = bus;
        // this goes to bus.a only after api and bus are set.
        bus.a( this );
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
        // ThemesRequest calls getThemes, while ThemesListRequest calls listThemes. Both results
        // share the ThemeList shape but are separate event types.
        api.getThemes()
           .enqueue( new d_2<ListResult<Theme>>() {

               @Override
               public void onResponse( b_2<ListResult<Theme>> call, l<ListResult<Theme>> response ) {
                   // response.a() is not examined. Every response is posted as ThemesSuccess.
                   bus.d( new ThemesSuccess( e, response.b() ) );
               }

               @Override
               public void onFailure( b_2<ListResult<Theme>> call, Throwable t ) {
                   bus.d( new ThemesFailure( e ) );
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
        api.listThemes()
           .enqueue( new d_2<ListResult<Theme>>() {

               @Override
               public void onResponse( b_2<ListResult<Theme>> call, l<ListResult<Theme>> response ) {
                   bus.d( new ThemesListSuccess( e, response.b() ) );
               }

               @Override
               public void onFailure( b_2<ListResult<Theme>> call, Throwable t ) {
                   bus.d( new ThemesListFailure( e ) );
               }
           });
    }

    /**
     * Evento de requisição de temas por ids
     */
    public static class ThemeIdsRequest {
        /**
         * ids is a public mutable array passed to getThemeRefs by reference. ThemeIdsSuccess keeps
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
        this.api.getThemeRefs( e.ids )
                .enqueue( new d_2<Result>() {

                    @Override
                    public void onResponse( b_2<Result> call, l<Result> response ) {
                        bus.d( new ThemeIdsSuccess( e, response.b() ) );
                    }

                    @Override
                    public void onFailure( b_2<Result> call, Throwable t ) {
                        bus.d( new ThemeIdsFailure( e ) );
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
        this.api.getThemeIdRef( e.id )
                .enqueue( new d_2<Result>() {

                    @Override
                    public void onResponse( b_2<Result> call, l<Result> response ) {
                        // e.id is reread at response time. A change made after posting shows up in
                        // ThemeIdSuccess but not in the call already sent.
                        bus.d( new ThemeIdSuccess( e, response.b(), e.id ) );
                    }

                    @Override
                    public void onFailure( b_2<Result> call, Throwable t ) {
                        bus.d( new ThemeIdFailure( e ) );
                    }
                });
    }

    /**
     * Evento de requisição da referência do tema
     */
    public static class ThemeLinkRequest {
        /**
         * Same shape as ThemeIdRequest, but onEvent calls getThemeLink instead of getThemeIdRef.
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
        this.api.getThemeLink( e.id )
                .enqueue( new d_2<Result>() {

                    @Override
                    public void onResponse( b_2<Result> call, l<Result> response ) {
                        // As with ThemeIdRequest, e.id is reread here when the response arrives.
                        bus.d( new ThemeLinkSuccess( e, response.b(), e.id ) );
                    }

                    @Override
                    public void onFailure( b_2<Result> call, Throwable t ) {
                        bus.d( new ThemeLinkFailure( e ) );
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
           .enqueue( new d_2<Theme>() {
               @Override
               public void onResponse( b_2<Theme> call, l<Theme> response ) {
                   // Only 200 gives ThemeDetailSuccess. Any other value of response.a(), and any
                   // call failure, gives ThemeDetailFailure.
                   switch ( response.a() ) {
                       case 200:
                           bus.d( new ThemeDetailSuccess( e, response.b() ) );
                           break;
                       default:
                           bus.d( new ThemeDetailFailure( e ) );
                           break;
                   }
               }

               @Override
               public void onFailure( b_2<Theme> call, Throwable t ) {
                   bus.d( new ThemeDetailFailure( e ) );
               }
           });
    }
}
