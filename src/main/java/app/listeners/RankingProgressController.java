/*
 * Ad listener tied to one RankingActivity that changes that activity's adContainer. The container
 * is shown once an ad loads and taken out of the layout when the ad is closed. Because each
 * callback dereferences adContainer, the activity must have set that field before any ad event
 * arrives.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.vallero.apps.clanartegamer.activities.RankingActivity;

/**
 * Toggles the activity's adContainer: onAdLoaded makes it VISIBLE, onAdClosed makes it GONE.
 */
public final class RankingProgressController extends AdListener {

    public final RankingActivity activity;

    @Override
    public void onAdLoaded() {
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed() {
        this.activity.adContainer.setVisibility(View.GONE);
    }

    public RankingProgressController(RankingActivity rankingActivity) {
        super();
        this.activity = rankingActivity;
    }
}
