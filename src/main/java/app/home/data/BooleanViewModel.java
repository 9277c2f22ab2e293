package app.home.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BooleanViewModel extends ViewModel {
    /**
     * Written only by BooleanPostListener with the outcome of it.isComplete().
     */
    public final MutableLiveData<Boolean> result = new MutableLiveData<>();
}
