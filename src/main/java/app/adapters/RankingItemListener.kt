/*
 * Fills one ranking row from a player's profile snapshot: circular photo, name, country flag and
 * the "pN" text. The rank badge is set only when the adapter's tag is "puntos". The listener is
 * bound to one holder and reads the adapter's activity and tag when data arrives. Read errors are
 * sent to Crashlytics.
 */
package app.adapters

import app.auth.CircleCropTransformation
import app.auth.ClanUtilsKt.getCountryFlagRes
import app.auth.ClanUtilsKt.getRankBadgeRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class RankingItemListener(
    private val adapter: RankingUserAdapter,
    private val itemHolder: RankingUserAdapter.UserViewHolder
) : ValueEventListener {

    override fun onCancelled(databaseError: DatabaseError) {
        FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.value != null) {
            @Suppress("UNCHECKED_CAST")
            val playerInMap = dataSnapshot.value as MutableMap<String, Any?>
            // "p" goes through toString, so a missing photo key loads the text "null". The disk
            // cache keeps only the transformed image.
            Glide.with(adapter.activity)
                .load(playerInMap["p"].toString())
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .apply(RequestOptions().transform(CircleCropTransformation()))
                .into(itemHolder.userImage)
            // "rID" must hold an integer, because toInt throws on anything else. The badge is
            // looked up even when it is not shown.
            val rankBadge = adapter.activity.getDrawable(
                getRankBadgeRes(playerInMap["rID"].toString().toInt())
            )

            if (adapter.tag == "puntos") {
                itemHolder.rankImage.setImageDrawable(
                    rankBadge
                )
            }

            itemHolder.title.text = playerInMap["n"].toString()

            itemHolder.countryFlag.setImageDrawable(
                adapter.activity.getDrawable(
                    getCountryFlagRes(playerInMap["cC"].toString())
                )
            )

            itemHolder.description.text = playerInMap["pN"].toString()
        }
    }

}
