/*
 * Base Application that asks its subclass for an ApiComponent on process start and then builds
 * every handler in it at once.
 */
package br.com.brisarix.library;

import android.app.Application;

import br.com.brisarix.library.api.ApiComponent;

public abstract class BaseApplication extends Application {

    private ApiComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = createApiComponent();
        appComponent.initRepositories();
    }

    /**
     * Called once from onCreate, before initRepositories, so a null return makes onCreate throw.
     */
    protected abstract ApiComponent createApiComponent();

}
