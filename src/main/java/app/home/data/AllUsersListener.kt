package app.home.data

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class AllUsersListener(private val liveData: h.p.q<MutableList<MutableMap<String, Any>>>) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val newList = mutableListOf<MutableMap<String, Any>>()
        if (snapshot.value != null) {
            var index = 0
            for (contact in snapshot.children) {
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
