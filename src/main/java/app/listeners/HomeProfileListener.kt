/*
 * Turns the user's permissions snapshot into a UserPreferences object and saves it through
 * AppPrefs. It also marks the home screen's add button with "1" by default, or, for team members,
 * with a flag icon, tag "2" and an accent tint on the edit button.
 */
package app.listeners

import app.model.UserPreferences
import com.vallero.apps.clanartegamer.utils.AppPrefs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.vallero.apps.clanartegamer.R
import com.vallero.apps.clanartegamer.activities.HomeActivity

class HomeProfileListener(private val homeActivity: HomeActivity) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.value != null) {
            @Suppress("UNCHECKED_CAST")
            val map = dataSnapshot.value as HashMap<String, Any>
            val permissions = UserPreferences(
                map["canParticipate"] as Long,
                map["isAdmin"] as Boolean,
                map["isTeam"] as Boolean
            )
            // The tag is reset on every update, so a later snapshot with isTeam false sets it back
            // to "1".
            homeActivity.binding.addFab.tag = "1"
            if (permissions.isTeam) {
                homeActivity.binding.addFab.setImageDrawable(homeActivity.getDrawable(R.drawable.ic_flag_white))
                homeActivity.binding.addFab.tag = "2"
                homeActivity.binding.editFab.backgroundTintList =
                    homeActivity.getColorStateList(R.color.colorAccent)
            }
            // Preferences are saved only when the snapshot has a value.
            AppPrefs.saveUserPreferences(homeActivity, permissions)
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {
        FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
    }
}
