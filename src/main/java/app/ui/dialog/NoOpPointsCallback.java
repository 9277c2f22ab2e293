/*
 * Default two-argument listener: invoke ignores both Integers and returns Unit.INSTANCE, so a
 * fragment that was never given a callback does nothing on save.
 */
package app.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoOpPointsCallback extends Lambda<Unit> implements Function2<Integer, Integer, Unit> {
    public static final NoOpPointsCallback INSTANCE = new NoOpPointsCallback();

    public NoOpPointsCallback() {
        super(2);
    }

    @Override
    public Unit invoke(Integer kills, Integer score) {
        return Unit.INSTANCE;
    }
}
