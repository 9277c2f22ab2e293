package app.home.data

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class UsersIndexedListener(private val liveData: h.p.q<MutableList<MutableMap<String, Any>>>) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val newList = mutableListOf<MutableMap<String, Any>>()
        if (snapshot.value != null) {
            var i = 0
            snapshot.children.forEach {
                val data = it.value as MutableMap<String, Any>
                data["id"] = it.key!!
                data["posi"] = ++i
                newList.add(data)
            }
        }
        liveData.h(newList)
    }

    override fun onCancelled(databaseError: DatabaseError) {
        i.e.e.r.d.a().b(databaseError.b())
        liveData.h(mutableListOf())    }
}
