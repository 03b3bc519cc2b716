/*
 * Wraps the library PrefsHelper's SharedPreferences in an eagerly built singleton. Every instance
 * method goes through prefs(), so typed access, the generic put/get pair and the JSON object store
 * all see one file. Writes use commit(), which finishes the disk write before returning.
 */
package com.alvavan.xueba.db;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The app's one key-value store (older code knew it as LocalPrefs, SharedPrefs, DataManager,
 * MyPreference and PrefsUtil). It shares its file with selrevan's static PrefsHelper, so keys
 * written through either are read through both. Objects are kept as JSON under their class name.
 */
public final class PrefsHelper {
    private static final PrefsHelper instance = new PrefsHelper();

    private PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return com.selrevan.mylibrary.util.PrefsHelper.getSharedPreferences();
    }

    /**
     * Static, unlike the other writers: it calls the library's own saveBoolean directly instead of
     * going through this instance.
     */
    public static void saveBoolean(String key, boolean value) {
        com.selrevan.mylibrary.util.PrefsHelper.saveBoolean(key, value);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    /**
     * Stores the value under its own type (Boolean, Integer, Long, Float, else text).
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, a Double or a bean for instance, is stored as its String.valueOf
            // text, so put("k", 2.5) stores "2.5". A null value passed to putString removes the
            // key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.commit();
    }

    /**
     * Reads the value as the type of the default.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        SharedPreferences sp = prefs();
        // A missing key returns def itself. Otherwise the runtime type of def picks the getter, so
        // get("k", 0L) reads a long and get("k", 0) reads an int.
        if (!sp.contains(key)) {
            return def;
        }
        Object value;
        // If the stored type differs from the one def selects, SharedPreferences throws
        // ClassCastException; an Integer saved by put and read with a Long default fails this way.
        if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else {
            value = sp.getString(key, def == null ? null : String.valueOf(def));
        }
        // The cast is unchecked: a null def takes the string branch and returns a String whatever
        // T the caller expects.
        return (T) value;
    }

    public void saveObject(Object object) {
        if (object != null) {
            // Keyed by the fully qualified class name, so saving another object of the same class
            // overwrites the earlier one; a null object writes nothing.
            putString(object.getClass().getName(), JSON.toJSONString(object));
        }
    }

    public <T> T getObject(Class<T> clazz) {
        String json = getString(clazz.getName(), null);
        // Returns null when nothing was saved under the class name; otherwise fastjson rebuilds
        // the object from the stored JSON.
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    public boolean contains(Class<?> clazz) {
        // Checks only that the class-name key exists, not that its JSON parses.
        return prefs().contains(clazz.getName());
    }
}
