/*
 * Handles the ranking query. It keeps the players whose sortKey value is present and not "0", adds
 * their key as "id", and numbers them from 1 in snapshot order as "posi". With exactly one match,
 * it loads that player's public profile and fills the best-player header. Otherwise, it shows the
 * empty view, passes the list to the adapter and scrolls to the last row. The progress bar is
 * hidden after every callback, including before the one-match profile read returns.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.auth.CircleCropTransformation
import app.auth.ClanUtilsKt.getDatabaseReference
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.vallero.apps.clanartegamer.R
import com.vallero.apps.clanartegamer.activities.RankingActivity

class RankingListener(private val rankingActivity: RankingActivity) : ValueEventListener {

    override fun onCancelled(databaseError: DatabaseError) {
        FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
        if (rankingActivity.progressBar != null) {
            rankingActivity.progressBar?.let {
                it.hide()
                it.visibility = View.GONE
            }
        }
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.value != null) {
            val list = arrayListOf<MutableMap<String, Any?>>()
            // Positions count only the players that are added to the list
            var position = 0
            dataSnapshot.children.forEach { player ->
                @Suppress("UNCHECKED_CAST")
                val map = player.value as MutableMap<String, Any?>
                // For example, sortKey values 0, 15, missing and 8 keep two players, with posi 1
                // and 2. The test compares text, so a Long 0 is dropped but a Double 0.0 becomes
                // "0.0" and is kept.
                if (map[rankingActivity.sortKey] != null && map[rankingActivity.sortKey].toString() != "0") {
                    map["id"] = player.key!!
                    position++
                    map["posi"] = position
                    list.add(map)
                }
            }

            // The profile read is a separate one-shot request, so the header fills in only after
            // this callback has returned.
            if (list.size == 1) {
                getDatabaseReference().child("public-profile").child(list[0]["id"].toString())
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onCancelled(databaseError: DatabaseError) {
                            FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
                        }

                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            if (dataSnapshot.value != null) {
                                rankingActivity.emptyView!!.visibility = View.GONE
                                rankingActivity.contentView!!.visibility = View.VISIBLE
                                @Suppress("UNCHECKED_CAST")
                                val profile = dataSnapshot.value as MutableMap<String, Any?>
                                // Missing fields get defaults so the header never shows "null". A
                                // photo value of "." gives Glide no real image to load.
                                if (profile["p"] == null) profile["p"] = "."
                                if (profile["cC"] == null) profile["cC"] = "W"
                                if (profile["n"] == null) profile["n"] = "PowerNow User"
                                // Every "=s96" in the photo URL becomes "=s256" before loading,
                                // and URLs without it load unchanged.
                                Glide.with(rankingActivity)
                                    .load(
                                        profile["p"].toString().replace("=s96", "=s256")
                                    )
                                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .apply(RequestOptions().transform(CircleCropTransformation()))
                                    .into(rankingActivity.findViewById<View>(R.id.imgBestPlayer) as ImageView)
                                rankingActivity.findViewById<TextView>(R.id.txtNameBestPlayer).text =
                                    profile["n"].toString()
                                // The name comes from the profile, but the second value "s" is
                                // read from the ranking entry.
                                rankingActivity.findViewById<TextView>(R.id.txtDescription).text =
                                    String.format(
                                        rankingActivity.getString(R.string.message_13),
                                        profile["pN"].toString(),
                                        list[0]["s"].toString()
                                    )
                            } else rankingActivity.finish()
                        }
                    })
            } else {
                // This branch runs for zero matches as well as for two or more. For example, 3
                // matches show the empty view and give the adapter 3 rows.
                rankingActivity.emptyView!!.visibility = View.VISIBLE
                rankingActivity.contentView!!.visibility = View.GONE
                rankingActivity.adapter?.apply {
                    items = list
                    notifyDataSetChanged()
                }
                rankingActivity.recyclerView!!.scrollToPosition(list.size - 1)
            }
        }

        // This also runs when the query snapshot is null, so the spinner never stays up after a
        // read.
        if (rankingActivity.progressBar != null) {
            rankingActivity.progressBar?.let {
                it.hide()
                it.visibility = View.GONE
            }
        }
    }

}
