/*
 * Keeps the "isNetworkConnected" preference in step with connectivity callbacks: true on
 * onAvailable, false on onLost.
 */
package app.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.vallero.apps.clanartegamer.utils.AppPrefs;

/** Stores the current connectivity state in the app preferences. */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
  public final Context context;

  @Override // android.net.ConnectivityManager.NetworkCallback
  public void onAvailable(Network network) {
    AppPrefs.putBoolean(this.context, "isNetworkConnected", true);
  }

  @Override // android.net.ConnectivityManager.NetworkCallback
  public void onLost(Network network) {
    // No network object is checked, so the flag follows whichever callback ran last.
    AppPrefs.putBoolean(this.context, "isNetworkConnected", false);
  }

  public NetworkStateCallback(Context context) {
    this.context = context;
  }
}
