package app.home.data

import app.auth.getDatabaseReference
import app.tournament.model.TournamentDetail
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class TournamentDetailsListener(
    private val holder: TournamentViewModel,
    private val details: TournamentDetail,
    private val tournamentId: String
) : ValueEventListener {

    override fun onCancelled(databaseError: DatabaseError) {
        i.e.e.r.d.a().b(databaseError.b())
        holder.countries.h(details)
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // The user can participate as long as no entry exists for them yet.
        holder.loaded = dataSnapshot.value == null
        details.setCanParticipate(holder.loaded)
        getDatabaseReference().e("tournament-details").e(tournamentId)
            .b(object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    i.e.e.r.d.a().b(databaseError.b())
                    holder.countries.h(details)
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.value != null) {
                        val map = snapshot.value as Map<*, *>
                        details.setDetail(map["d"].toString())
                        details.setTEnd(map["tEnd"] as Long)
                        details.setRules(map["rules"].toString())
                        details.setRequirements(map["requirements"].toString())
                    }
                    holder.countries.h(details)
                }
            })
    }
}
