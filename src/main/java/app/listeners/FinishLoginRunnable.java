/*
 * Posted with a delay by LoginResultHandler; when run, it finishes the intro activity that handler
 * holds.
 */
package app.listeners;

public final class FinishLoginRunnable
        implements Runnable {
    public final LoginResultHandler owner;

    public FinishLoginRunnable(LoginResultHandler loginResultHandler) {
        this.owner = loginResultHandler;
    }

    @Override
    public final void run() {
        this.owner.activity.finish();
    }
}
