/*
 * Publishes a user's "status" field as a string. It falls back to "0" when the node is absent or
 * the read is cancelled, so observers always get a value.
 */
package app.home.data

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class UserStatusListener(private val liveData: MutableLiveData<String>) : ValueEventListener {

    override fun onCancelled(databaseError: DatabaseError) {
        FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
        liveData.setValue("0")
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // A node that exists but has no "status" key gives "null".
        liveData.setValue(if (dataSnapshot.value != null) (dataSnapshot.value as Map<*, *>)["status"].toString() else "0")
    }
}
