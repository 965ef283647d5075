/*
 * Loads the saved cookies into the in-memory store when constructed, dropping the expired ones.
 * After that, add, remove and removeAll are mirrored to SharedPreferences, while every read goes
 * to memory only. The saved expiry is an absolute time in ms, or -1 for a session cookie, and it
 * is turned back into a max-age on reload.
 */
package br.com.brisarix.library.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A cookie store that survives restarts: the JDK's in-memory store does the matching, and every
 * cookie is also kept in SharedPreferences, one line-separated entry per host, name, domain and path.
 */
public class PersistentCookieStore implements CookieStore {

    private final SharedPreferences preferences;
    private final CookieStore memory = new CookieManager().getCookieStore();

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Fields by index: 0 host, 1 name, 2 value, 3 domain, 4 path, 5 expiry, 6 secure, 7
            // httpOnly.
            String[] f = ((String) entry.getValue()).split("\n", -1);
            long expiresAt = Long.parseLong(f[5]);
            // -1 marks a session cookie, which is always kept; any other expiry already past is
            // deleted from preferences and skipped.
            if (expiresAt != -1 && expiresAt <= System.currentTimeMillis()) {
                preferences.edit().remove(entry.getKey()).apply();
                continue;
            }
            HttpCookie cookie = new HttpCookie(f[1], f[2]);
            if (!f[3].isEmpty()) cookie.setDomain(f[3]);
            if (!f[4].isEmpty()) cookie.setPath(f[4]);
            // Worked example: an expiry 90000 ms ahead gives a max-age of 90 s.
            cookie.setMaxAge(expiresAt == -1 ? -1 : (expiresAt - System.currentTimeMillis()) / 1000);
            cookie.setSecure(Boolean.parseBoolean(f[6]));
            cookie.setHttpOnly(Boolean.parseBoolean(f[7]));
            // Re-added under an http URI built from the saved host, the only part of the URI that
            // was stored.
            memory.add(URI.create("http://" + f[0]), cookie);
        }
    }

    private static String key(URI uri, HttpCookie cookie) {
        // Key is host|name|domain|path; a null domain or path appears as "null", so one cookie
        // always maps to the same key.
        return uri.getHost() + "|" + cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        // The old entry is removed first, so a cookie with max-age 0 leaves nothing stored.
        SharedPreferences.Editor editor = preferences.edit().remove(key(uri, cookie));
        if (cookie.getMaxAge() != 0) {
            // Worked example: max-age 3600 saved at time T gives an expiry of T + 3600000 ms; a
            // negative max-age is stored as -1.
            long expiresAt = cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
            editor.putString(key(uri, cookie), uri.getHost() + "\n" + cookie.getName() + "\n" + cookie.getValue() + "\n"
                    + (cookie.getDomain() == null ? "" : cookie.getDomain()) + "\n"
                    + (cookie.getPath() == null ? "" : cookie.getPath()) + "\n" + expiresAt + "\n"
                    + cookie.getSecure() + "\n" + cookie.isHttpOnly());
        }
        editor.apply();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return memory.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return memory.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        preferences.edit().remove(key(uri, cookie)).apply();
        return memory.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        preferences.edit().clear().apply();
        return memory.removeAll();
    }
}
