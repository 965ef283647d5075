// Stand-in for the PersistentCookieJar library's cookie cache type, written from what ApiClient asks of it.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
  /** A cookie replaces the cached one with the same name, domain and path. */
  void addAll(Collection<Cookie> cookies);
}
