/*
 * Flips an article's favorite flag and announces the change on the default EventBus. Both
 * overloads build two requests from the article id: an ArticleRefRequest for favoriting and an
 * ArticleIdRequest for unfavoriting. toggleAndPost then posts and returns whichever one matches
 * the new state.
 */
package br.com.brisarix.library.utils;

import de.greenrobot.event.EventBus;

import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.library.model.Favoritable;
import br.com.brisarix.library.model.FullArticle;
import br.com.brisarix.library.model.SimpleArticle;

public class FavoriteHelper {

    //region Public Methods
    public static Object toggleFavorite(FullArticle article) {
        Object favoriteRequest = new ArticleHandler.ArticleRefRequest(article.getId());
        Object unfavoriteRequest = new ArticleHandler.ArticleIdRequest(article.getId());
        return toggleAndPost(article, favoriteRequest, unfavoriteRequest);
    }

    public static Object toggleFavorite(SimpleArticle article) {
        Object favoriteRequest = new ArticleHandler.ArticleRefRequest(article.getId());
        Object unfavoriteRequest = new ArticleHandler.ArticleIdRequest(article.getId());
        return toggleAndPost(article, favoriteRequest, unfavoriteRequest);
    }


    //endregion


    //region Management Methods
    private static Object toggleAndPost(Favoritable article, Object favoriteRequest, Object unfavoriteRequest) {
        // The flag is flipped before the check, so going from false to true posts favoriteRequest.
        // The object posted is the same one returned to the caller.
        article.setFavorited(!article.isFavorited());

        if (article.isFavorited()) {
            EventBus.getDefault().post(favoriteRequest);
            return favoriteRequest;
        }

        EventBus.getDefault().post(unfavoriteRequest);
        return unfavoriteRequest;
    }
    //endregion
}
