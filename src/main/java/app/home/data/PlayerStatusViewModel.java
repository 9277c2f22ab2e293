package app.home.data;

import app.model.ResponseRequest;
import h.p.q;
import h.p.x;

public final class PlayerStatusViewModel extends x {
    public final q<ResponseRequest> statusEvents = new q<>();
    /**
     * Every listener mutates and republishes this one instance; none creates a fresh object.
     */
    public final ResponseRequest status = new ResponseRequest(0, null, 3, null);
}
