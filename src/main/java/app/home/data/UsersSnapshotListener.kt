/*
 * Converts each change in a queried user list into a new list of maps and posts it to LiveData.
 * Because the list is rebuilt on every update, observers receive a different instance each time.
 */
package app.home.data

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class UsersSnapshotListener(private val liveData: MutableLiveData<MutableList<MutableMap<String, Any>>>) :
    ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val newList = mutableListOf<MutableMap<String, Any>>()
        if (dataSnapshot.value != null) {
            var index = 0
            for (user in dataSnapshot.children) {
                val map = user.value as MutableMap<String, Any>
                // The key is stored inside the value, so consumers get the node id without needing
                // the snapshot.
                map["id"] = user.key!!
                index++
                map["posi"] = index
                newList.add(map)
            }
        }
        liveData.setValue(newList)
    }

    override fun onCancelled(databaseError: DatabaseError) {
        FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
        liveData.setValue(mutableListOf())
    }

}
