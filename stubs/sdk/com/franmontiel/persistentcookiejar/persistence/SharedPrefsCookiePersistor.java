// Stand-in for the PersistentCookieJar library's SharedPreferences storage, written from what ApiClient asks of it:
// each cookie is kept as its Set-Cookie text under its name, domain and path, and parsed back on load.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor implements CookiePersistor {
  private final SharedPreferences preferences;

  public SharedPrefsCookiePersistor(Context context) {
    preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
  }

  private static String key(Cookie cookie) {
    return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
  }

  @Override public List<Cookie> loadAll() {
    List<Cookie> cookies = new ArrayList<>();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      String[] parts = entry.getKey().split("\\|", 3);
      Cookie cookie = Cookie.parse(HttpUrl.get("http://" + parts[1] + parts[2]), (String) entry.getValue());
      if (cookie != null) cookies.add(cookie);
    }
    return cookies;
  }

  @Override public void saveAll(Collection<Cookie> cookies) {
    SharedPreferences.Editor editor = preferences.edit();
    for (Cookie cookie : cookies) editor.putString(key(cookie), cookie.toString());
    editor.apply();
  }

  @Override public void removeAll(Collection<Cookie> cookies) {
    SharedPreferences.Editor editor = preferences.edit();
    for (Cookie cookie : cookies) editor.remove(key(cookie));
    editor.apply();
  }
}
