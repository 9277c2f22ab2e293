/*
 * Holds a fixed, static list of six ranking options, ranking-1 to ranking-6. Each option carries
 * its display strings, a stat name, a boolean that only the first sets to true, a hex colour and
 * the shield drawable. A default icon resource sits beside the list.
 */
package app.auth;

import app.model.OptionRanking;

import com.vallero.apps.clanartegamer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RankingData {

    public static int defaultIcon;
    /**
     * instance holds no state of its own; all data lives in the static fields.
     */
    public static final RankingData instance = new RankingData();

    public static final List<Object> rankings;

    static {
        defaultIcon = R.drawable.one_diamond_64;
        OptionRanking[] elements = new OptionRanking[]{
                new OptionRanking("ranking-1", "Ranking de jugadores del Clan", "El mejor jugador:", "KD", true, "#f70e2c", R.drawable.shield),
                new OptionRanking("ranking-2", "Ranking de jugadoras del Clan", "La mejor jugadora:", "KD", false, "#ff187c", R.drawable.shield),
                new OptionRanking("ranking-3", "Los Heroicos del Clan", "El mejor jugador:", "puntos", false, "#302A24", R.drawable.shield),
                new OptionRanking("ranking-4", "Los mejores En Duelo de Escuadras", "El mejor jugador:", "KD", false, "#302A24", R.drawable.shield),
                new OptionRanking("ranking-5", "Con más honores en el Clan", "Con más honor:", "honor", false, "#a3571d", R.drawable.shield),
                new OptionRanking("ranking-6", "Con más daño en partidas(Squads Rankeds)", "El mejor jugador:", "daño", false, "#a70c1b", R.drawable.shield)};
        // Arrays.asList is copied into an ArrayList, so the list can grow or shrink. The field is
        // final but its contents are not. Its element type is Object, so readers must cast entries
        // to OptionRanking.
        rankings = new ArrayList<>(Arrays.asList(elements));
    }
}
