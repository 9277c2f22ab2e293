package app.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Default participant listener that ignores its three strings and returns Unit.INSTANCE without
 * side effects.
 */
public final class NoOpParticipantCallback extends Lambda<Unit> implements Function3<String, String, String, Unit> {
    public static final NoOpParticipantCallback INSTANCE = new NoOpParticipantCallback();

    public NoOpParticipantCallback() {
        super(3);
    }

    @Override
    public Unit invoke(String playerName, String playerId, String nickname) {
        return Unit.INSTANCE;
    }
}
