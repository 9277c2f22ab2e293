/*
 * Emits the snapshot's children as a list of maps in the order the query delivers them, so "posi"
 * acts as a rank in that order. Each map also gets its key as "id".
 */
package app.home.data

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class UsersPositionListener(private val liveData: MutableLiveData<MutableList<MutableMap<String, Any>>>) :
    ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val newList = mutableListOf<MutableMap<String, Any>>()
        // A missing node gives an empty list rather than null, the same as a cancelled read.
        if (snapshot.value != null) {
            var i = 0
            snapshot.children.forEach {
                val data = it.value as MutableMap<String, Any>
                data["id"] = it.key!!
                data["posi"] = ++i
                newList.add(data)
            }
        }
        liveData.setValue(newList)
    }

    override fun onCancelled(error: DatabaseError) {
        FirebaseCrashlytics.getInstance().recordException(error.toException())
        liveData.setValue(mutableListOf())
    }
}
