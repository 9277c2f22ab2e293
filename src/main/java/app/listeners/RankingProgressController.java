package app.listeners;

import android.view.ViewGroup;

import com.vallero.apps.clanartegamer.activities.RankingActivity;

/**
 * Toggles the activity's adContainer: B() makes it VISIBLE (0), c() makes it GONE (8).
 */
public final class RankingProgressController extends i.e.b.b.a.c {

    public final RankingActivity activity;

    @Override
    public void B() {
        ViewGroup viewGroup = this.activity.adContainer;
        viewGroup.setVisibility(0);
    }

    @Override
    public void c() {
        ViewGroup viewGroup = this.activity.adContainer;
        viewGroup.setVisibility(8);
    }

    public RankingProgressController(RankingActivity rankingActivity) {
        super();
        this.activity = rankingActivity;
    }
}
