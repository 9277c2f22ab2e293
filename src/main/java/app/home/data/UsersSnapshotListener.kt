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
            for (contact in dataSnapshot.children) {
                val map = contact.value as MutableMap<String, Any>
                map["id"] = contact.key!!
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
