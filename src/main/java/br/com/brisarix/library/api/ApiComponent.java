/*
 * Builds one Retrofit instance for a given base URL and hands out one handler per service
 * interface, each created the first time it is requested. The HTTP client keeps cookies in a store
 * on disk, caches responses in the app cache directory and uses 60-second connect and read
 * timeouts. JSON dates are read as epoch milliseconds. Bodies with a content length of zero become
 * null before Gson sees them. buildHttpClient and createGsonConverterFactory are protected hooks
 * that the constructor calls, so an override runs before any subclass field initialisers.
 */
package br.com.brisarix.library.api;

import android.content.Context;

import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.library.events.AuthorHandler;
import br.com.brisarix.library.events.FaqHandler;
import br.com.brisarix.library.events.SearchHandler;
import br.com.brisarix.library.events.ServiceHandler;
import br.com.brisarix.library.events.ThemeHandler;
import br.com.brisarix.library.events.VersionCheckHandler;
import br.com.brisarix.library.cookie.PersistentCookieStore;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ApiComponent {

    protected Retrofit retrofit;
    protected Context context;
    protected ArticleHandler articleRepository;
    protected SearchHandler searchRepository;
    protected ThemeHandler themeRepository;
    protected ApiEventHandler userRepository;
    protected FaqHandler faqRepository;
    protected AuthorHandler authorRepository;
    protected ServiceHandler serviceDescriptionRepository;
    protected VersionCheckHandler versionRepository;

    /**
     * The context is kept for the user handler, which is the only handler that receives it.
     * Retrofit tries converter factories in the order they are added, so the empty-body factory is
     * registered first and wraps the Gson converter for every response type.
     */
    public ApiComponent(Context context, String baseUrl) {
        this.context = context;
        OkHttpClient client = buildHttpClient(context);
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(createGsonConverterFactory())
                .build();
    }

    protected OkHttpClient buildHttpClient(Context context) {
        // The store is built on the application context, so it is not tied to whichever context
        // was passed in. ACCEPT_ALL stores cookies from any host.
        CookieManager cookieManager = new CookieManager(
                new PersistentCookieStore(context.getApplicationContext()), CookiePolicy.ACCEPT_ALL);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the interceptor stays in the chain but logs nothing; changing this level
        // is the only switch for request logging.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // The cache size works out as 5 * 1024 * 1024 = 5,242,880 bytes.
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .addInterceptor(loggingInterceptor)
                .cache(new Cache(context.getCacheDir(), 5 * 1024 * 1024))
                .build();
    }

    protected GsonConverterFactory createGsonConverterFactory() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates arrive as epoch milliseconds
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                // A JSON number such as 1000 becomes a Date one second after the epoch; an object
                // or array here makes getAsJsonPrimitive throw.
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        });
        return GsonConverterFactory.create(gsonBuilder.create());
    }

    /**
     * Calls each of the eight getters once so every handler exists before first use; calling it
     * again creates nothing new, because each getter builds only while its field is null.
     */
    public void initRepositories() {
        getArticleRepository();
        getSearchRepository();
        getThemeRepository();
        getAuthorRepository();
        getUserRepository();
        getFaqRepository();
        getServiceDescriptionRepository();
        getVersionRepository();
    }

    /**
     * First call creates the Retrofit proxy and the handler, and later calls return that same
     * instance; every handler in this class is given the default EventBus.
     */
    public ArticleHandler getArticleRepository() {
        if (articleRepository == null) {
            ArticleService service = retrofit.create(ArticleService.class);
            articleRepository =
                    new ArticleHandler(service, de.greenrobot.event.EventBus.getDefault());
        }
        return articleRepository;
    }

    public SearchHandler getSearchRepository() {
        if (searchRepository == null) {
            SearchService service = retrofit.create(SearchService.class);
            searchRepository =
                    new SearchHandler(service, de.greenrobot.event.EventBus.getDefault());
        }
        return searchRepository;
    }

    public ThemeHandler getThemeRepository() {
        if (themeRepository == null) {
            ThemeService service = retrofit.create(ThemeService.class);
            themeRepository =
                    new ThemeHandler(service, de.greenrobot.event.EventBus.getDefault());
        }
        return themeRepository;
    }

    public AuthorHandler getAuthorRepository() {
        if (authorRepository == null) {
            AuthorService service = retrofit.create(AuthorService.class);
            authorRepository =
                    new AuthorHandler(service, de.greenrobot.event.EventBus.getDefault());
        }
        return authorRepository;
    }

    /**
     * Unlike the other handlers, this one is also given the stored context.
     */
    public ApiEventHandler getUserRepository() {
        if (userRepository == null) {
            UserService service = retrofit.create(UserService.class);
            userRepository =
                    new ApiEventHandler(context, service, de.greenrobot.event.EventBus.getDefault());
        }
        return userRepository;
    }

    public FaqHandler getFaqRepository() {
        if (faqRepository == null) {
            FaqService service = retrofit.create(FaqService.class);
            faqRepository =
                    new FaqHandler(service, de.greenrobot.event.EventBus.getDefault());
        }
        return faqRepository;
    }

    public ServiceHandler getServiceDescriptionRepository() {
        if (serviceDescriptionRepository == null) {
            // Same lazy pattern: the field stays null until the first call.
            ServiceDescriptionService service = retrofit.create(ServiceDescriptionService.class);
            serviceDescriptionRepository =
                    new ServiceHandler(service, de.greenrobot.event.EventBus.getDefault());
        }
        return serviceDescriptionRepository;
    }

    public VersionCheckHandler getVersionRepository() {
        if (versionRepository == null) {
            // Version checks follow the same build-once rule as the other handlers.
            VersionService service = retrofit.create(VersionService.class);
            versionRepository =
                    new VersionCheckHandler(service, de.greenrobot.event.EventBus.getDefault());
        }
        return versionRepository;
    }

}
