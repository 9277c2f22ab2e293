package app.home.data

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class UserStatusListener(private val liveData: h.p.q<String>) : ValueEventListener {

    override fun onCancelled(databaseError: DatabaseError) {
        i.e.e.r.d.a().b(databaseError.b())
        liveData.h("0")
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        liveData.h(if (dataSnapshot.value != null) (dataSnapshot.value as Map<*, *>)["status"].toString() else "0")
    }
}
