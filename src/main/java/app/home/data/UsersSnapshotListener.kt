package app.home.data

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class UsersSnapshotListener(private val liveData: h.p.q<MutableList<MutableMap<String, Any>>>) :
    ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val newList = mutableListOf<MutableMap<String, Any>>()
        if (dataSnapshot.value != null) {
            var index = 0
            for (contact in dataSnapshot.children) {
                val map = contact.value as MutableMap<String, Any>
                map["id"] = contact.key!!
                index++
                map["posi"] = index
                newList.add(map)
            }
        }
        liveData.h(newList)
    }

    override fun onCancelled(databaseError: DatabaseError) {
        i.e.e.r.d.a().b(databaseError.b())
        liveData.h(mutableListOf())
    }

}
