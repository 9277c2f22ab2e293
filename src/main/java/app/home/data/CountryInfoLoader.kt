/*
 * Looks up the device's country from an IP geolocation service and, when a code comes back, writes
 * it as "cC" under the current user's node in "registered-users". The HTTP read runs on the IO
 * dispatcher, and parsing and the database update continue on the caller's context.
 * ProfileUpdateListener receives the completion together with the written map, the stored
 * UserPlayer and the parsed info.
 */
package app.home.data

import app.auth.ClanUtilsKt.getDatabaseReference
import app.tournament.model.InfoUserCountry
import app.tournament.model.UserPlayer
import com.google.gson.Gson
import com.vallero.apps.clanartegamer.GravityGamingApp
import com.vallero.apps.clanartegamer.utils.AppPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

class CountryInfoLoader(val viewModel: HomeActivityViewModel) {

    suspend fun load() {
        val json = withContext(Dispatchers.IO) {
            IpApiRequest().fetch()
        }

        val info = Gson().fromJson(json, InfoUserCountry::class.java)
        // An empty country code skips the write, so no blank "cC" value is stored.
        if (info.countryCode.isNotEmpty()) {
            val player = AppPrefs.getObject(GravityGamingApp.getInstance(), UserPlayer::class.java)
            val map = HashMap<String, String>()
            map["cC"] = info.countryCode
            getDatabaseReference().child("registered-users").child(AppPrefs.getUserId(GravityGamingApp.getInstance())).updateChildren(map as Map<String, Any>)
                .addOnCompleteListener(ProfileUpdateListener(map, player, info))
        }
    }

    class IpApiRequest {

        // Reads the JSON location info that ip-api.com returns for the caller's IP.
        fun fetch(): String {
            // The system property "ip.api.url" can replace the endpoint; when it is not set, the
            // default URL is used.
            val url = URL(System.getProperty("ip.api.url", "http://ip-api.com/json"))
            val httpCon = url.openConnection() as HttpURLConnection
            try {
                val inputStream = httpCon.inputStream
                val data = inputStream.bufferedReader().use { reader ->
                    reader.readText()
                }
                inputStream.close()
                return data
            } finally {
                httpCon.disconnect()
            }
        }

    }

}
