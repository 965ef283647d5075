/*
 * Saves one User as JSON under a fixed key in its own preferences file; getUser reads it back and
 * returns null when none was saved.
 */
package br.com.brisarix.fashion.storage;

import android.content.Context;

import br.com.brisarix.library.model.User;

public class SharedPreferencesUserStorage implements UserStorage {
    private Context context;
    private KeyValueStore store;

    static final String STORE_NAME = "USER_STORAGE";
    static final String USER_KEY = "USER_KEY";

    public SharedPreferencesUserStorage(Context context) {
        this.context = context;
        this.store = new SharedPreferencesStore(this.context, STORE_NAME);
    }

    @Override
    public void saveUser(User user) {
        // Any previous user is removed before the new one is written.
        if (store.contains(USER_KEY)) {
            store.remove(USER_KEY);
        }
        store.put(USER_KEY, user);
    }

    public User getUser() {
        return store.get(USER_KEY, User.class);
    }
}
