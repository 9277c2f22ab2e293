/*
 * Holds one mutable ResponseRequest that the status listeners edit in place and then push through
 * statusEvents.
 */
package app.home.data;

import app.model.ResponseRequest;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PlayerStatusViewModel extends ViewModel {
    public final MutableLiveData<ResponseRequest> statusEvents = new MutableLiveData<>();
    public final ResponseRequest status = new ResponseRequest();
}
