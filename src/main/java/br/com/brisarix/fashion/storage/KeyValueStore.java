/*
 * Typed values are kept under string keys; getList takes an array class so that lists are read
 * back with their element type.
 */
package br.com.brisarix.fashion.storage;

import java.util.List;

public interface KeyValueStore {
    <T> T get(String key, Class<T> type);
    <T> void put(String key, T object);
    boolean contains (String key);
    <T> List<T> getList(String key, Class<T[]> type);
    void remove(String key);
}
