/*
 * Shows a mixed list in which positions 2, 5 and 8 are banner-ad rows and every other position is
 * an option card. Option rows are filled from an OptionRanking item, then start a one-shot
 * database read for that option's best player, which fills the photo and points when it returns.
 * Ad rows take a prebuilt AdView from the same item list and move it into the row's container. Row
 * types depend only on position, so the caller must put AdView items at 2, 5 and 8 and
 * OptionRanking items elsewhere, or those rows stay blank.
 */
package app.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.auth.CircleCropTransformation
import app.auth.ClanUtilsKt.getDatabaseReference
import app.model.OptionRanking
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.vallero.apps.clanartegamer.R

class OptionAdapter(
    context: Activity,
    recyclerViewItems: List<@JvmSuppressWildcards Any>) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list reference as given, so getItemCount and binding read whatever that
     * list holds at the time.
     */
    private val items: List<Any> = recyclerViewItems
    private val activity: Activity = context
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView =itemView.findViewById(R.id.txtName)
        val pointsView: TextView? =itemView.findViewById(R.id.txtPoints)
        val descriptionView: TextView =itemView.findViewById(R.id.txtDescription)
        val rankingButton: TextView =itemView.findViewById(R.id.btnRanking)
        val userImage: ImageView =itemView.findViewById(R.id.imgUser)
        val imgNew: ImageView =itemView.findViewById(R.id.imgNew)
        val backgroundImage: ImageView =itemView.findViewById(R.id.imgBackground)
        val cardView: CardView =itemView.findViewById(R.id.cardView)
    }

    inner class AdViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    /**
     * The type comes from the position alone, never from the item. For example, a list of 10
     * entries gives ad rows at its 3rd, 6th and 9th entries, and a list of 2 entries has no ad
     * rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position){
            2, 5, 8 -> 1
            else -> 0
        }
    }

    /**
     * Type 0 inflates the option card with the adapter's own inflater. Every other type inflates
     * the ad container from the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val rowItem = inflater.inflate(R.layout.item_option, parent, false)
            OptionViewHolder(rowItem)
        } else {
            val parentInflater = LayoutInflater.from(parent.context)
            val adLayout = parentInflater.inflate(R.layout.banner_ad_container, parent, false)
            AdViewHolder(adLayout)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from adapterPosition. Because it depends only on position,
        // it matches the holder class chosen in onCreateViewHolder, so the casts below hold.
        when (getItemViewType(holder.adapterPosition)) {
            0 -> {
                val optionVH = holder as OptionViewHolder
                val option = items[holder.adapterPosition]
                if(option is OptionRanking){
                    optionVH.nameView.text = option.name
                    optionVH.descriptionView.text = option.description
                    // idBackground is used as a drawable resource id. Color.parseColor throws
                    // IllegalArgumentException if option.color is not a colour string it can
                    // parse.
                    optionVH.backgroundImage.setImageDrawable(activity.getDrawable(option.idBackground))
                    optionVH.cardView.setCardBackgroundColor(Color.parseColor(option.color))
                    // Each bind starts a fresh one-shot read, and nothing is cached between binds. A
                    // read that returns after the row was bound again or the screen was closed is
                    // dropped.
                    getDatabaseReference().child("best-clan-players-${option.id}")
                        .addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(dataSnapshot: DataSnapshot) {
                                // A null snapshot means no best player is stored for this option,
                                // and the row's photo and points are left as they are. The
                                // activity check keeps Glide from starting a load for a destroyed
                                // activity.
                                if (dataSnapshot.value != null && optionVH.adapterPosition == position && !activity.isDestroyed) {
                                    // pointsView is nullable, so in a layout without txtPoints
                                    // neither the photo nor the points are set.
                                    if(optionVH.pointsView != null){
                                        @Suppress("UNCHECKED_CAST")
                                        val userData = dataSnapshot.value as Map<String, Any?>

                                        // The photo is requested at 100x100, skips the disk cache
                                        // and is cropped to a circle.
                                        Glide.with(activity)
                                            .applyDefaultRequestOptions(
                                                RequestOptions()
                                                    .override(100, 100)
                                            )
                                            .load(
                                                userData["photo"] as String?
                                            )
                                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                            .apply(RequestOptions().transform(CircleCropTransformation()))
                                            .into(optionVH.userImage)
                                        // For example, points 1200 and tagName "pts" give "Con
                                        // 1200 pts". A missing points key prints "null".
                                        optionVH.pointsView.text = String.format("Con %s %s", userData["points"], option.tagName)
                                    }
                                }
                            }

                            override fun onCancelled(databaseError: DatabaseError) {
                                FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
                            }
                        })

                    // Each bind replaces the listener, which only shows a toast.
                    optionVH.rankingButton.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View?) {
                            Toast.makeText(activity, "Disponible pr\u00f3ximamente :)", Toast.LENGTH_LONG).show()
                        }
                    })
                }
            }
            1 -> {
                val adHolder = holder as AdViewHolder
                when(val adItem = items[holder.adapterPosition]){
                    is AdView -> {
                        // The container is emptied first, so it never holds more than one ad.
                        val adContentContainer = (adHolder.itemView as ViewGroup)
                        if(adContentContainer.childCount > 0){
                            adContentContainer.removeAllViews()
                        }

                        // An AdView can have only one parent, and Android throws if a view that
                        // still has a parent is added. So it is detached from whichever row last
                        // held it.
                        if(adItem.parent != null){
                            val parent = adItem.parent as ViewGroup
                            parent.removeView(adItem as View)
                        }
                        adContentContainer.addView(adItem as View)
                    }
                }

            }
        }
    }

    /**
     * Ad entries count as items because they live in the same list.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
