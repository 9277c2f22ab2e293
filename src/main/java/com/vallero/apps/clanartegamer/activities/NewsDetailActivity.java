/*
 * Shows one news item. The screen builds AdLayoutBinding by hand, shows the progress bar, and
 * reads the item named by the newsId extra once, with NewsDetailListener receiving this activity.
 * The static getBinding gives code that holds the activity access to the views.
 */
package com.vallero.apps.clanartegamer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.vallero.apps.clanartegamer.R;

import app.auth.ClanUtilsKt;
import app.listeners.BaseActivity;
import app.listeners.NewsDetailListener;
import app.ui.binding.AdLayoutBinding;

/**
 * Shows one news item, read once from news-details/<newsId>.
 */
public final class NewsDetailActivity extends BaseActivity {

    private AdLayoutBinding binding;

    public static AdLayoutBinding getBinding(NewsDetailActivity activity) {
        return activity.binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_news_detail, null, false);
        // The layout's root must be a RelativeLayout for this cast to succeed.
        binding = new AdLayoutBinding((RelativeLayout) view, view.findViewById(R.id.adView),
                view.findViewById(R.id.loadingProgressBar), view.findViewById(R.id.labelText), view.findViewById(R.id.valueText));
        setContentView(binding.root);
        initProgressBar();
        showProgressBar();
        // A single read: edits made to the item while the screen is open are not shown.
        ClanUtilsKt.getDatabaseReference().child("news-details").child(getIntent().getStringExtra("newsId"))
                .addListenerForSingleValueEvent(new NewsDetailListener(this));
    }
}
