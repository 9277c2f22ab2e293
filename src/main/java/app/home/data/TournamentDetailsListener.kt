/*
 * Builds a TournamentDetail from two Realtime Database reads and publishes it through
 * viewModel.details. This listener first receives the user's entry check and sets canParticipate
 * on both the view model and the detail object. It then starts a one-time read of
 * "tournament-details/<tournamentId>" to fill the text fields and the end time. If either step
 * fails, the detail object is still published as far as it was filled, so observers always get a
 * value.
 */
package app.home.data

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.auth.ClanUtilsKt.getDatabaseReference
import app.tournament.model.TournamentDetail
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class TournamentDetailsListener(
    private val viewModel: TournamentViewModel,
    private val details: TournamentDetail,
    private val tournamentId: String
) : ValueEventListener {

    override fun onCancelled(databaseError: DatabaseError) {
        FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
        viewModel.details.setValue(details)
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // The user can participate as long as no entry exists for them yet.
        viewModel.canParticipate = dataSnapshot.value == null
        details.canParticipate = viewModel.canParticipate
        getDatabaseReference().child("tournament-details").child(tournamentId)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
                    viewModel.details.setValue(details)
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    // A missing node leaves the fields as they were, and a missing key becomes the
                    // string "null" through toString.
                    if (snapshot.value != null) {
                        val map = snapshot.value as Map<*, *>
                        details.detail = map["d"].toString()
                        // The database returns whole numbers as Long, so this cast holds only when
                        // "tEnd" is stored as an integer.
                        details.tEnd = map["tEnd"] as Long
                        details.rules = map["rules"].toString()
                        details.requirements = map["requirements"].toString()
                    }
                    viewModel.details.setValue(details)
                }
            })
    }
}
