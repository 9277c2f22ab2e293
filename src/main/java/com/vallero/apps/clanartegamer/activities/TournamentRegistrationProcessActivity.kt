/*
 * Registers the signed-in user for a tournament. The join button writes a zeroed score entry under
 * the tournament's ranking node and passes the write result to TournamentRegistrationListener.
 * onCreate wires the views and shows the benefits text from the launching intent. It also picks
 * which container to show from a stored flag and starts loading an interstitial ad whose events go
 * to TournamentRegisteredNotifier. The lifecycle callbacks pause, resume and release the star
 * animation in step with the activity.
 */
package com.vallero.apps.clanartegamer.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import app.auth.RankingData
import app.auth.ClanUtilsKt.getDatabaseReference
import app.listeners.TournamentRegisteredNotifier
import app.listeners.TournamentRegistrationListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.auth.FirebaseAuth
import com.vallero.apps.clanartegamer.R
import com.vallero.apps.clanartegamer.utils.AppPrefs
import com.vallero.apps.clanartegamer.utils.StarAnimationView
import java.util.HashMap

class TournamentRegistrationProcessActivity : AppCompatActivity() {

    @JvmField var container1: View? = null
    @JvmField var container2: View? = null
    @JvmField var loadingProgressBar: ContentLoadingProgressBar? = null
    var animatedView: StarAnimationView? = null

    @JvmField var interstitialAd: InterstitialAd? = null

    /**
     * Public with a single View parameter, the form a layout's android:onClick attribute expects;
     * any other view id does nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.btnExit -> finish()
            R.id.btnJoin ->
                if (AppPrefs.getBoolean(this, "isNetworkConnected", false)) {
                    loadingProgressBar?.apply {
                        show()
                        // ContentLoadingProgressBar.show() can hold back the display briefly, so
                        // forcing VISIBLE shows the spinner at once.
                        visibility = View.VISIBLE
                    }
                    // setValue replaces whatever is at the user's node, so joining again resets
                    // score s and kills k to 0.
                    val map = HashMap<String, Any>()
                    val score = 0
                    val kills = 0
                    map["s"] = score
                    map["k"] = kills

                    getDatabaseReference().apply {
                        // Inside apply, this is the database reference, hence the qualified this@
                        // for the activity; the full path is ranking- plus idTournament, then the
                        // uid.
                        val rankingKey = "ranking-" + AppPrefs.getString(this@TournamentRegistrationProcessActivity, "idTournament", "")
                        child(rankingKey).apply {
                            // With no signed-in user the !! throws before anything is written.
                            val user = FirebaseAuth.getInstance().currentUser!!
                            child(user.uid).apply {
                                setValue(map).addOnCompleteListener(TournamentRegistrationListener(this@TournamentRegistrationProcessActivity))
                            }
                        }
                    }

                } else {
                    Toast.makeText(
                        applicationContext,
                        R.string.message_error_1,
                        Toast.LENGTH_LONG
                    ).show()
                }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RankingData.defaultIcon = R.drawable.one_diamond_64
        setContentView(R.layout.activity_tournament_registration_process)
        animatedView = findViewById(R.id.animatedView)
        loadingProgressBar = findViewById(R.id.loadingProgressBar)
        container1 = findViewById(R.id.container1)
        container2 = findViewById(R.id.container2)
        findViewById<TextView>(R.id.txtDescription).apply {
            text = intent.getStringExtra("benefits")
        }
        // Defaults to true, so with no stored value the first container stays shown.
        if (!AppPrefs.getBoolean(this, "canParticipateT", true)) {
            container1!!.visibility = View.GONE
            container2!!.visibility = View.VISIBLE
        }
        interstitialAd = InterstitialAd(this).apply {
            adUnitId = getString(R.string.ad_unit_id_intersticial_activity_details)
            adListener = TournamentRegisteredNotifier(this@TournamentRegistrationProcessActivity)
            loadAd(AdRequest.Builder().build())
        }
    }

    public override fun onDestroy() {
        animatedView?.release()
        animatedView = null
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        animatedView?.pause()
    }

    public override fun onResume() {
        super.onResume()
        animatedView?.resume()
    }
}
