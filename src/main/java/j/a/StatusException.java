/*
 * Checked exception carrying a gRPC Status, with the status code and any description as its
 * message.
 */
package j.a;

import io.grpc.Metadata;
import io.grpc.Status;

public class StatusException extends Exception {
    public final boolean enableStackTrace;
    public final Status status;
    public final Metadata trailers;

    public StatusException(Status status) {
        super(status.getDescription() == null ? status.getCode().toString() : status.getCode() + ": " + status.getDescription(), status.getCause());
        this.status = status;
        this.trailers = null;
        this.enableStackTrace = true;
        // This call is needed because the super constructor's call ran while enableStackTrace was
        // still false, so no trace was recorded at that point.
        fillInStackTrace();
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this.enableStackTrace ? super.fillInStackTrace() : this;
    }
}
