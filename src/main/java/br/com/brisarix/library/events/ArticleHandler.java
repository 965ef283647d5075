package br.com.brisarix.library.events;

import de.greenrobot.event.EventBus;
import br.com.brisarix.library.api.ArticleService;
import br.com.brisarix.library.model.FullArticle;
import br.com.brisarix.library.model.ListResult;
import br.com.brisarix.library.model.Result;
import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handler para eventos de consulta a artigos
 */
public class ArticleHandler {

    /**
     * Interface de serviço de artigos
     */
    protected ArticleService api;

    /**
     * Barramento de eventos
     */
    protected EventBus bus;

    /**
     * Construtor
     * @param api Interface de serviço
     * @param bus Barramento de eventos
     */
    public ArticleHandler( ArticleService api, EventBus bus ) {
        this.api = api;
        this.bus = bus;
        // this is passed to bus.register only after api and bus are assigned, so code reached through
        // that call never sees either field unassigned.
        bus.register( this );
    }

    /**
     * Evento para consulta de lista de artigos
     */
    public static class ArticleQuery extends PagedRequest {

        /**
         * Consulta todos os artigos
         */
        public static final int QUERY_ALL		= 0;

        /**
         * Consulta artigos por tema
         */
        public static final int QUERY_THEME 		= 1;

        /**
         * Consulta artigos por autor
         */
        public static final int QUERY_AUTHOR   = 2;

        /**
         * Modo de consulta
         */
        public final int mode;

        /**
         * Id do tema para consulta
         */
        public final long themeId;

        /**
         * Id do autor para consulta
         */
        public final long authorId;

        /**
         * Cria uma consulta de artigos
         * Pode ser por tema ou por autor
         * @param id ID do tema ou autor
         * @param page Página da consulta
         */
        public ArticleQuery( long id, int page ) {
            // Defaults to QUERY_THEME, so a nonzero id passed here is always taken as a theme id,
            // never an author id.
            this( id, page, QUERY_THEME );
        }

        /**
         * Cria uma consulta de artigos
         * Pode ser por tema ou por autor
         * @param id ID do tema ou autor
         * @param page Página da consulta
         * @param query Tipo de consulta (QUERY_THEME ou QUERY_AUTHOR)
         */
        public ArticleQuery( long id, int page, int query ) {
            super( page );
            // An id of 0 forces QUERY_ALL whatever mode was asked for, so mode and both ids end up
            // 0. Example: (0, 3, QUERY_AUTHOR) gives mode 0 and page 3.
            if ( id == 0 ) query = QUERY_ALL;
            this.mode = query;
            // At most one of themeId and authorId is nonzero, and only the one matching mode. A
            // mode outside 1 and 2, such as 5, is kept as 5 but leaves both ids 0, so onEvent
            // lists all articles. Example: (7, 2, QUERY_AUTHOR) gives authorId 7 and themeId
            // 0.
            this.themeId = query==QUERY_THEME?id:0;
            this.authorId = query==QUERY_AUTHOR?id:0;
        }
    }

    /**
     * Artigo recuperado
     */
    public static class ArticleFetchSuccess extends Value<ArticleFetchRequest> {

        /**
         * Requisição do artigo
         */
        public final ArticleFetchRequest request;

        /**
         * Artigo recuperado
         */
        public final FullArticle article;

        /**
         * Construtor
         * @param e Requisição do artigo
         * @param data Artigo recuperado
         */
        public ArticleFetchSuccess( ArticleFetchRequest e, FullArticle data ) {
            // value and request hold the same request object. request only gives it a clearer
            // name.
            super( e );
            this.article = data;
            this.request = e;
        }
    }

    /**
     * Falha na recuperação do artigo
     */
    public static class ArticleFetchFailure extends TaggedValue<ArticleFetchRequest> {

        /**
         * Construtor
         * @param e Requisição do artigo
         */
        public ArticleFetchFailure( ArticleFetchRequest e ) {
            // Carries only the request. The Throwable or response behind the failure is not kept.
            super( e );
        }
    }

    /**
     * Acesso negado ao artigo
     */
    public static class ArticleForbidden extends TaggedValue<ArticleFetchRequest> {

        /**
         * Construtor
         * @param e Requisição do artigo
         */
        public ArticleForbidden( ArticleFetchRequest e ) {
            super( e );
        }
    }

    /**
     * Página da consulta de artigos
     * @param <T> Consulta
     */
    public static class PagedResult<T> extends Value<T> {

        /**
         * Página de resultados
         */
        public final ListResult<SimpleArticle> results;

        /**
         * Número da página resultante
         */
        public final int page;

        /**
         * Construtor
         * @param value Valor do evento
         * @param results Página de resultados da consulta
         * @param page Número da página
         */
        public PagedResult( T value, ListResult<SimpleArticle> results, int page ) {
            // page is stored apart from results. The subclasses here copy it from the request.
            super( value );
            this.results = results;
            this.page = page;
        }
    }

    /**
     * Consulta de artigos
     */
    public static class QueryPage extends PagedResult<ArticleQuery> {

        /**
         * Construtor
         * @param e Requisção da consulta de artigos
         * @param results Páginas de resultados da consulta
         */
        public QueryPage( ArticleQuery e, ListResult<SimpleArticle> results ) {
            // The page number is copied from the request, not read from results.
            super( e, results, e.page );
        }
    }

    /**
     * Falha na consulta de artigos
     */
    public static class QueryArticlesFailure extends TaggedValue<ArticleQuery> {

        /**
         * Construtor
         * @param e Requisção da consulta de artigos
         */
        public QueryArticlesFailure( ArticleQuery e ) {
            super( e );
        }
    }

    /**
     * Obtém os artigos
     * @param e Requisição de consulta de artigos
     */
    public void onEvent( final ArticleQuery e ) {
        Call<ListResult<SimpleArticle>> articles;
        // Only positive ids select a filtered query. A negative id such as -3 falls through to
        // getAllArticles. The theme id is tested first, but ArticleQuery never sets both, and mode
        // itself is not read here.
        if ( e.themeId > 0 ) {
            articles = api.getThemeArticles( e.themeId, e.page );
        } else if ( e.authorId > 0 ) {
            articles = api.getAuthorArticles( e.authorId, e.page );
        } else  {
            articles = api.getAllArticles( e.page );
        }

        // Both callbacks post an event carrying e, so listeners can tell which query a page or
        // failure belongs to.
        articles.enqueue( new Callback<ListResult<SimpleArticle>>() {
            @Override
            public void onResponse( Call<ListResult<SimpleArticle>> call, Response<ListResult<SimpleArticle>> response ) {
                // As with the single-article fetch, only 200 becomes a QueryPage, with
                // response.body() passed on as it is. Any other status is a QueryArticlesFailure.
                if ( response.code() == 200 ) {
                    bus.post( new QueryPage( e, response.body() ) );
                } else {
                    bus.post( new QueryArticlesFailure( e ) );
                }
            }

            @Override
            public void onFailure( Call<ListResult<SimpleArticle>> call, Throwable t ) {
                // The Throwable is dropped. Listeners learn only which query failed.
                bus.post( new QueryArticlesFailure( e ) );
            }
        });
    }

    /**
     * Consulta paginada
     */
    public static class PagedRequest {

        /**
         * Página solicitada
         */
        public final int page;

        /**
         * Construtor
         * @param page Página solicitada
         */
        public PagedRequest( int page ) {
            this.page = page;
        }
    }

    /**
     * Requisição de listas de artigos
     */
    public static class ListRequest extends PagedRequest {
        /**
         * Carries only a page. getFeaturedArticles receives no other filter.
         */
        public ListRequest( int page ) {
            super( page );
        }
    }

    /**
     * Lista de artigos
     */
    public static class ListPage extends PagedResult<ListRequest> {
        public ListPage( ListRequest e, ListResult<SimpleArticle> results, int page ) {
            super( e, results, page );
        }
    }

    /**
     * Falha ao listar artigos
     */
    public static class ListArticlesFailure extends TaggedValue<ListRequest> {
        public ListArticlesFailure( ListRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém os artigos
     * @param e Requisição de listagem de artigos
     */
    public void onEvent( final ListRequest e ) {
        // As with ArticleQuery, only 200 becomes a ListPage, and any other status a failure.
        this.api.getFeaturedArticles( e.page )
                .enqueue( new Callback<ListResult<SimpleArticle>>() {

                    @Override
                    public void onResponse( Call<ListResult<SimpleArticle>> call, Response<ListResult<SimpleArticle>> response ) {
                        if ( response.code() == 200 ) {
                            bus.post( new ListPage( e, response.body(), e.page ) );
                        } else {
                            bus.post( new ListArticlesFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<ListResult<SimpleArticle>> call, Throwable t ) {
                        bus.post( new ListArticlesFailure( e ) );
                    }
                });
    }

    /**
     * Evento de requisição de tags
     */
    public static class TagRequest extends PagedRequest {
        /**
         * Protected, so only subclasses and classes in this package can create one. The page is
         * always 0.
         */
        protected TagRequest() {
            super( 0 );
        }
    }

    /**
     * Lista de artigos por tag
     */
    public static class TagPage extends PagedResult<TagRequest> {
        public TagPage( TagRequest e, ListResult<SimpleArticle> results, int page ) {
            super( e, results, page );
        }
    }

    /**
     * Falha ao listar artigos por tag
     */
    public static class TagArticlesFailure extends TaggedValue<TagRequest> {
        public TagArticlesFailure( TagRequest e ) {
            super( e );
        }
    }

    /**
     * Consulta artigos por tag
     * @param e Requisição de artigos por tag
     */
    public void onEvent( final TagRequest e ) {
        // e.page is always 0 here because TagRequest fixes it. getRecommendedArticles receives no tag
        // value.
        this.api.getRecommendedArticles( e.page )
                .enqueue( new Callback<ListResult<SimpleArticle>>() {

                    @Override
                    public void onResponse( Call<ListResult<SimpleArticle>> call, Response<ListResult<SimpleArticle>> response ) {
                        // TagPage therefore always reports page 0.
                        if ( response.code() == 200 ) {
                            bus.post( new TagPage( e, response.body(), e.page ) );
                        } else {
                            bus.post( new TagArticlesFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<ListResult<SimpleArticle>> call, Throwable t ) {
                        bus.post( new TagArticlesFailure( e ) );
                    }
                });
    }

    /**
     * Evento de requisição de artigos por seção
     */
    public static class SectionRequest extends PagedRequest {
        /**
         * Carries only a page. Unlike ArticleQuery with QUERY_AUTHOR, no author id is sent.
         */
        public SectionRequest( int page ) {
            super( page );
        }
    }

    /**
     * Lista de artigos por seção
     */
    public static class SectionPage extends PagedResult<SectionRequest> {
        public SectionPage( SectionRequest e, ListResult<SimpleArticle> results, int page ) {
            super( e, results, page );
        }
    }

    /**
     * Falha ao listar artigos por seção
     */
    public static class SectionArticlesFailure extends TaggedValue<SectionRequest> {
        public SectionArticlesFailure( SectionRequest e ) {
            super( e );
        }
    }

    /**
     * Consulta artigos por seção
     * @param e Requisição de artigos por seção
     */
    public void onEvent( final SectionRequest e ) {
        this.api.getFavoriteArticles( e.page )
                .enqueue( new Callback<ListResult<SimpleArticle>>() {

                    @Override
                    public void onResponse( Call<ListResult<SimpleArticle>> call, Response<ListResult<SimpleArticle>> response ) {
                        if ( response.code() == 200 ) {
                            bus.post( new SectionPage( e, response.body(), e.page ) );
                        } else {
                            bus.post( new SectionArticlesFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<ListResult<SimpleArticle>> call, Throwable t ) {
                        bus.post( new SectionArticlesFailure( e ) );
                    }
                });
    }

    /**
     * Evento de referenciamento de artigo
     */
    public static class ArticleRefRequest {
        public final long articleId;

        /**
         * articleId is final, so the id echoed in ArticleRefSuccess is the one that was sent.
         */
        public ArticleRefRequest( long id ) { this.articleId = id; }
    }

    /**
     * Referência a artigo com sucesso
     */
    public static class ArticleRefSuccess extends Value<ArticleRefRequest> {
        public final Result result;
        public final long articleId;

        public ArticleRefSuccess( ArticleRefRequest e, Result data, long articleId ) {
            super( e );
            this.result = data;
            // articleId repeats the request's id, so listeners need not unwrap value.
            this.articleId = articleId;
        }
    }

    /**
     * Falha ao referenciar artigo
     */
    public static class ArticleRefFailure extends TaggedValue<ArticleRefRequest> {
        public ArticleRefFailure( ArticleRefRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém o id de um artigo por referenciamento
     * @param e Requisição de obtenção de artigo por referência
     */
    public void onEvent( final ArticleRefRequest e ) {
        this.api.addFavoriteArticle( e.articleId )
                .enqueue( new Callback<Result>() {

                    @Override
                    public void onResponse( Call<Result> call, Response<Result> response ) {
                        if ( response.code() == 200 ) {
                            bus.post( new ArticleRefSuccess( e, response.body(), e.articleId ) );
                        } else {
                            bus.post( new ArticleRefFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<Result> call, Throwable t ) {
                        bus.post( new ArticleRefFailure( e ) );
                    }
                });
    }

    /**
     * Evento de obtenção de artigo por id
     */
    public static class ArticleIdRequest {
        public final long articleId;

        public ArticleIdRequest( long id ) { this.articleId = id; }
    }

    /**
     * Referência por id de artigo com sucesso
     */
    public static class ArticleIdSuccess extends Value<ArticleIdRequest> {
        public final Result result;
        public final long articleId;

        public ArticleIdSuccess( ArticleIdRequest e, Result data, long articleId ) {
            super( e );
            this.result = data;
            this.articleId = articleId;
        }
    }

    /**
     * Falha ao obter referência por id de artigo
     */
    public static class ArticleIdFailure extends TaggedValue<ArticleIdRequest> {
        public ArticleIdFailure( ArticleIdRequest e ) {
            super( e );
        }
    }

    /**
     * Obtém o artigo pelo id
     * @param e Requisição de artigo por id
     */
    public void onEvent( final ArticleIdRequest e ) {
        this.api.removeFavoriteArticle( e.articleId )
                .enqueue( new Callback<Result>() {

                    @Override
                    public void onResponse( Call<Result> call, Response<Result> response ) {
                        if ( response.code() == 200 ) {
                            bus.post( new ArticleIdSuccess( e, response.body(), e.articleId ) );
                        } else {
                            bus.post( new ArticleIdFailure( e ) );
                        }
                    }

                    @Override
                    public void onFailure( Call<Result> call, Throwable t ) {
                        bus.post( new ArticleIdFailure( e ) );
                    }
                });
    }

    /**
     * Evento de requisição de artigo
     */
    public static class ArticleFetchRequest {

        /**
         * ID do artigo
         */
        public final long articleId;

        /**
         * Slug do artigo
         */
        public final String slug;

        /**
         * Construtor
         * @param articleId Id do artigo
         */
        public ArticleFetchRequest( long articleId ) {
            // slug stays null, so onEvent takes the id branch.
            this.articleId = articleId;
            this.slug = null;
        }

        /**
         * Construtor
         * @param slug Slug do artigo
         */
        public ArticleFetchRequest( String slug ) {
            // articleId is 0 here, so a null slug makes onEvent call getArticleById with id 0.
            this.articleId = 0;
            this.slug = slug;
        }
    }

    /**
     * Obtém o artigo da API
     * @param e Requisição do evento
     */
    public void onEvent( final ArticleFetchRequest e ) {
        Call<FullArticle> process;
        // A non-null slug takes precedence over articleId.
        if ( e.slug != null ) {
            process = api.getArticleByCode( e.slug );
        } else {
            process = api.getArticleById( e.articleId );
        }
        process.enqueue( new Callback<FullArticle>() {

            @Override
            public void onResponse( Call<FullArticle> call, Response<FullArticle> response ) {
                // Only 200 yields the article. 403 gets its own event so listeners can tell denied
                // access apart. Any other value is reported as ArticleFetchFailure, the same event
                // posted when the call itself fails.
                switch ( response.code() ) {
                    case 200:
                        bus.post( new ArticleFetchSuccess( e, response.body() ) );
                        break;
                    case 403:
                        bus.post( new ArticleForbidden( e ) );
                        break;
                    default:
                        bus.post( new ArticleFetchFailure( e ) );
                        break;
                }
            }

            @Override
            public void onFailure( Call<FullArticle> call, Throwable t ) {
                bus.post( new ArticleFetchFailure( e ) );
            }
        });
    }
}
