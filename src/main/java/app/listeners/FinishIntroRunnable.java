/*
 * Posted with a delay by IntroResultHandler; when run, it finishes the intro activity held by that
 * handler.
 */
package app.listeners;

public final class FinishIntroRunnable
        implements Runnable {

    public final IntroResultHandler owner;

    public FinishIntroRunnable(IntroResultHandler introResultHandler) {
        this.owner = introResultHandler;
    }

    @Override
    public final void run() {
        this.owner.activity.finish();
    }
}
