/*
 * Application class that keeps a static reference to itself for code that has no Context, and
 * registers a network callback as the process starts.
 */
package com.vallero.apps.clanartegamer;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import app.auth.NetworkStateCallback;

public class GravityGamingApp extends Application {
    /**
     * Set in onCreate. Before then, getInstance returns null and getAppContext throws
     * NullPointerException.
     */
    private static GravityGamingApp instance;

    public static GravityGamingApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the callback is registered, so the callback can already reach the
        // instance.
        instance = this;
        // Keeps the isNetworkConnected preference that every screen reads current.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new NetworkStateCallback(this));
    }
}
