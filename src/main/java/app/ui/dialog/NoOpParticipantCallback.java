package app.ui.dialog;

import l.k_2;
import l.o.b.q;
import l.o.c.i_2;

/**
 * Default participant listener that ignores its three strings and returns k_2.a without side
 * effects.
 */
public final class NoOpParticipantCallback extends i_2 implements q<String, String, String, k_2> {
    public static final NoOpParticipantCallback INSTANCE = new NoOpParticipantCallback();

    public NoOpParticipantCallback() {
        super(3);
    }

    @Override
    public k_2 b(String playerName, String playerId, String nickname) {
        return k_2.a;
    }
}
