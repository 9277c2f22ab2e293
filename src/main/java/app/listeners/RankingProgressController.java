package app.listeners;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

import com.vallero.apps.clanartegamer.activities.RankingActivity;

/**
 * Toggles the activity's adContainer: onAdLoaded makes it VISIBLE, onAdClosed makes it GONE.
 */
public final class RankingProgressController extends AdListener {

    public final RankingActivity activity;

    @Override
    public void onAdLoaded() {
        ViewGroup viewGroup = this.activity.adContainer;
        viewGroup.setVisibility(0);
    }

    @Override
    public void onAdClosed() {
        ViewGroup viewGroup = this.activity.adContainer;
        viewGroup.setVisibility(8);
    }

    public RankingProgressController(RankingActivity rankingActivity) {
        super();
        this.activity = rankingActivity;
    }
}
