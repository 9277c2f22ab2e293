/*
 * Static helpers over one private SharedPreferences file: typed getters and setters, a user id
 * lookup, and whole objects stored as Gson JSON. saveObject and getObject meet through the class's
 * simple name as the key, so an object is read back by the same simple class name it was saved
 * under. Writes use apply(), so a value can be read back in memory at once while the disk write
 * follows later.
 */
package com.vallero.apps.clanartegamer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.UserPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;

/**
 * The app's preferences, all in the data_teamssiany file. Objects are kept as JSON under their
 * class name.
 */
public final class AppPrefs {
    /**
     * Every method reads and writes this one file, and the tests open it by the same name to check
     * timerCP.
     */
    private static final String FILE = "data_teamssiany";

    private AppPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * The saved UID, else the signed-in user's, else null.
     */
    public static String getUserId(Context context) {
        String uid = getString(context, "UID", null);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // A stored UID wins even when another user is signed in. The signed-in user's id is used
        // only when nothing is stored, and with neither the result is null.
        return uid != null || user == null ? uid : user.getUid();
    }

    public static void saveObject(Context context, Object value) {
        putString(context, value.getClass().getSimpleName(), new Gson().toJson(value));
    }

    /**
     * A default instance when nothing is saved.
     */
    public static <T> T getObject(Context context, Class<T> type) {
        // With nothing stored the JSON is "{}", so Gson returns an instance with the class's
        // default field values instead of null. For example, reading Profile before any save gives
        // a Profile with no pID.
        return new Gson().fromJson(getString(context, type.getSimpleName(), "{}"), type);
    }

    public static void saveUserPreferences(Context context, UserPreferences preferences) {
        saveObject(context, preferences);
    }
}
