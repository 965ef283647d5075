/*
 * Keeps a list of article ids, counted against a limit of five, in a shared-preferences store
 * together with the date the list was last written. The constructor clears the list when the
 * stored date is not today. add appends an unseen id and restamps the date. isFull and
 * remainingSlots compare the list size with the limit.
 */
package br.com.brisarix.fashion.storage;

import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import br.com.brisarix.fashion.util.DateUtils;

public class ArticleStorageImpl implements ArticleStorage {

    private Context context;
    private KeyValueStore store;

    static final String STORE_NAME = "ARTICLE_STORAGE";
    static final String ARTICLE_ID_LIST_KEY = "ARTICLE_ID_LIST_KEY";
    static final String CURRENT_DATE_KEY = "CURRENT_DATE_KEY";
    final static int ARTICLES_MAX_NUMBER = 5;

    public ArticleStorageImpl(Context context) {
        this.context = context;
        this.store = new SharedPreferencesStore(this.context, STORE_NAME);
        // With no stored date, getStoredDate falls back to today, so a first run counts as current
        // and nothing is cleared.
        if (!isStoredDateCurrent()) {
            clearArticles();
            saveCurrentDate();
        }
    }

    public void saveCurrentDate() {
        if (store.contains(CURRENT_DATE_KEY)) {
            store.remove(CURRENT_DATE_KEY);
        }
        // The date is kept as a yyyy-MM-dd string, serialized as JSON by the store.
        store.put(CURRENT_DATE_KEY, formatCurrentDate());
    }

    public String formatCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return formatter.format(calendar.getTime());
    }

    public String getStoredDate() {
        if (store.get(CURRENT_DATE_KEY, String.class) != null)
            return store.get(CURRENT_DATE_KEY, String.class);
        else
            return formatCurrentDate();
    }

    public List<Long> getArticleIds() {
        if (store.getList(ARTICLE_ID_LIST_KEY, Long[].class) != null)
            return store.getList(ARTICLE_ID_LIST_KEY, Long[].class);
        return new ArrayList<>();
    }

    @Override
    public void add(Long articleId) {
        // Duplicates are ignored; add itself does not check isFull.
        if (!contains(articleId)) {
            appendArticleId(articleId);
            saveCurrentDate();
        }
    }

    @Override
    public boolean isFull() {
        return isStoredDateCurrent() && getArticleCount() >= ARTICLES_MAX_NUMBER;
    }

    public int getArticleCount() {
        return getArticleIds().size();
    }

    @Override
    public int remainingSlots() {
        int remaining = ARTICLES_MAX_NUMBER - getArticleCount();
        // Clamped at zero: with six stored ids the subtraction gives -1 and 0 is returned. Unlike
        // isFull, this does not look at the date.
        return remaining < 0 ? 0 : remaining;
    }

    @Override
    public boolean contains(Long articleId) {
        List<Long> ids = getArticleIds();
        for (Long iterateId : ids) {
            // Matches with equals, so boxed ids compare by value.
            if (iterateId.equals(articleId))
                return true;
        }
        return false;
    }

    boolean isStoredDateCurrent() {
        Date storageDate = DateUtils.parseDefaultDate(getStoredDate());
        Log.i("storageDate", storageDate.toString());
        Date currentDate = DateUtils.parseDefaultDate(formatCurrentDate());
        Log.i("currentDate", currentDate.toString());
        return DateUtils.isSameDate(currentDate, storageDate, false);
    }

    private void clearArticles() {
        store.remove(ARTICLE_ID_LIST_KEY);
    }

    private void appendArticleId(Long articleId) {
        List<Long> articleIds = getArticleIds();
        articleIds.add(articleId);
        // Writes the whole list back as one JSON array under a single key.
        store.put(ARTICLE_ID_LIST_KEY, articleIds);
    }
}
