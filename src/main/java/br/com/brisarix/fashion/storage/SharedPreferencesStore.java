/*
 * Implements the key-value store on a private SharedPreferences file. Every value is kept as a
 * Gson JSON string, so reads deserialize into the requested class and writes replace the whole
 * value.
 */
package br.com.brisarix.fashion.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SharedPreferencesStore implements KeyValueStore {
    private SharedPreferences preferences;
    private Gson gson;

    public SharedPreferencesStore(Context context, String storeName) {
        this.preferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        String rawJson = preferences.getString(key, null);
        // A missing key gives a null string, which Gson turns into a null result.
        return gson.fromJson(rawJson, type);
    }

    @Override
    public <T> void put(String key, T object) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, gson.toJson(object));
        // apply writes to disk in the background, but the new value is visible to reads at once.
        editor.apply();
    }

    @Override
    public boolean contains (String key) {
        return preferences.contains(key);
    }

    @Override
    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public <T> List<T> getList(String key, Class<T[]> type) {
        String rawJson = preferences.getString(key, null);
        T[] objects = gson.fromJson(rawJson, type);
        if (objects == null) {
            return new LinkedList<>();
        }
        // Copied into a LinkedList so callers can add to it; a missing key yields an empty list,
        // never null.
        return new LinkedList<>(Arrays.asList(objects));
    }
}
