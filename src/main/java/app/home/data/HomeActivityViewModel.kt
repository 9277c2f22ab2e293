/*
 * Runs the country lookup on a background IO scope owned by the view model, so it outlives a
 * rotation of the activity and stops when the view model is cleared.
 */
package app.home.data

import androidx.lifecycle.ViewModel
import app.tournament.model.UserPlayer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vallero.apps.clanartegamer.GravityGamingApp
import com.vallero.apps.clanartegamer.utils.AppPrefs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Finds the user's country once HomeActivity asks, while the saved UserPlayer still has the
 * unknown country "W".
 */
class HomeActivityViewModel : ViewModel() {

    /**
     * The SupervisorJob keeps one failed launch from cancelling the whole scope, so a later call
     * can still start a lookup.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun loadCountryInfo() {
        if (AppPrefs.getObject(GravityGamingApp.getInstance(), UserPlayer::class.java).cC == "W") {
            // A failed lookup is recorded and the country stays "W" until the next start.
            scope.launch(CoroutineExceptionHandler { _, e -> FirebaseCrashlytics.getInstance().recordException(e) }) {
                CountryInfoLoader(this@HomeActivityViewModel).load()
            }
        }
    }

    override fun onCleared() {
        // Cancels any lookup still running once the owning activity is finished for good.
        scope.cancel()
    }
}
