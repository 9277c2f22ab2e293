package app.home.data

import app.auth.getDatabaseReference
import app.tournament.model.GeoLocation
import app.tournament.model.UserPlayer
import com.google.gson.Gson
import com.vallero.apps.clanartegamer.GravityGamingApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

class CountryInfoLoader(val viewModel: HomeActivityViewModel) {

    suspend fun load() {
        val str = withContext(Dispatchers.IO) {
            IpApiRequest().fetch()
        }

        val info = Gson().fromJson(str, GeoLocation::class.java)
        if (info.countryCode.isNotEmpty()) {
            val name = i.e.b.c.a.X(GravityGamingApp.getInstance(), UserPlayer::class.java)
            val map = HashMap<String, String>()
            map["cC"] = info.countryCode
            getDatabaseReference().e("registered-users").e(i.e.b.c.a.a0(GravityGamingApp.getInstance())).h(map)
                .b(ProfileUpdateListener(map, name, info))
        }
    }

    class IpApiRequest {

        // Reads the JSON location info that ip-api.com returns for the caller's IP.
        fun fetch(): String {
            val url = URL("http://ip-api.com/json")
            val httpCon = url.openConnection() as HttpURLConnection
            val inputStream = httpCon.inputStream
            val data = inputStream.bufferedReader().use { reader ->
                reader.readText()
            }
            inputStream.close()
            httpCon.disconnect()
            return data
        }

    }

}
