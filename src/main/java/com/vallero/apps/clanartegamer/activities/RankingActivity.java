/*
 * Lists one ranking. A RecyclerView is backed by RankingUserAdapter, a banner ad is built in code
 * and added to adContainer, and the ranking node is read once, ordered by sortKey. RankingListener
 * and RankingProgressController both receive this activity, so they can reach its public views and
 * adapter.
 */
package com.vallero.apps.clanartegamer.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.vallero.apps.clanartegamer.R;

import app.adapters.RankingUserAdapter;
import app.auth.ClanUtilsKt;
import app.listeners.BaseActivity;
import app.listeners.RankingListener;
import app.listeners.RankingProgressController;

/**
 * One ranking: started with the ranking's node id ("rankingId") and its tag ("tag"), it reads the
 * node ordered by sortKey once with RankingListener.
 */
public class RankingActivity extends BaseActivity {
    public View emptyView;
    public View contentView;
    public RecyclerView recyclerView;
    public RankingUserAdapter adapter;
    /**
     * The child key passed to orderByChild; the snapshot's children come back sorted ascending by
     * that key's value.
     */
    public String sortKey = "s";
    public ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        initProgressBar();
        emptyView = findViewById(R.id.emptyView);
        contentView = findViewById(R.id.contentView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The tag extra goes to the adapter as given, so a missing extra reaches it as null.
        adapter = new RankingUserAdapter(this, getIntent().getStringExtra("tag"));
        recyclerView.setAdapter(adapter);

        adContainer = findViewById(R.id.adContainer);
        // Built in code rather than in the layout, so the size and unit id are set here before
        // loadAd, which needs both.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.ad_unit_id_banner_ranking));
        adView.setAdListener(new RankingProgressController(this));
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        // Shown before the query starts; the database read and the ad load then run asynchronously
        // and independently.
        showProgressBar();
        ClanUtilsKt.getDatabaseReference().child(getIntent().getStringExtra("rankingId")).orderByChild(sortKey)
                .addListenerForSingleValueEvent(new RankingListener(this));
    }
}
