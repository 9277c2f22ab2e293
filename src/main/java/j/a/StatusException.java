package j.a;

public class StatusException extends Exception {
    public final boolean enableStackTrace;
    public final a1 status;
    public final l0 trailers;

    public StatusException(a1 status) {
        super(a1.c(status), status.c);
        this.status = status;
        this.trailers = null;
        this.enableStackTrace = true;
        // Called again because the super constructor ran it while enableStackTrace was still
        // false.
        fillInStackTrace();
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this.enableStackTrace ? super.fillInStackTrace() : this;
    }
}
