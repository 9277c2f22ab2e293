package app.tournament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.adapters.OptionAdapter;
import app.auth.ClanUtilsKt;
import app.auth.RankingData;
import app.model.UserPreferences;
import app.ui.binding.LinearRecyclerBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ranking list with three banner ads inserted among the items at positions 2, 5 and 8. Views and
 * ads are built once and kept in binding.
 */
public final class RankingMembersFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;

    public LinearRecyclerBinding binding;
    public String[] adUnitIds;
    public List<Object> adItems = new ArrayList<>();
    // Resolved lazily from the hosting activity.
    public final Lazy<UserPreferences> userProvider = LazyKt.lazy(new Function0<UserPreferences>() {
        @Override
        public UserPreferences invoke() {
            FragmentActivity activity = RankingMembersFragment.this.requireActivity();
            return (UserPreferences) AppPrefs.getObject(activity, UserPreferences.class);
        }
    });

    /**
     * Loads a banner ad with lazy loading. Loads the next banner after one finishes loading to
     * avoid making all of the requests at the same time when the activity is created.
     *
     * @param itemPosition the adapter's item position to load an ad.
     */
    public final void loadBannerAd(int itemPosition) {
        // Don't load ads that are out of bounds.
        if (itemPosition >= adItems.size()) {
            // A position past the end of the list ends the chain of banner loads.
            return;
        }

        final int index = itemPosition;
        // Get an ad from the list and cast it to an {@link AdView}.
        Object item = adItems.get(itemPosition);
        // A position that holds any other item type ends the chain too.
        AdView adView = (AdView) (item instanceof AdView ? item : null);
        if (adView == null) {
            return;
        }

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items list.
                RankingMembersFragment.this.loadBannerAd(index + 1 + 2);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                RankingMembersFragment.this.loadBannerAd(index + 1 + 2);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroyView() {
        Iterator<Object> iterator = adItems.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        for (final Object item : adItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView)item;
                adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        for (final Object item : adItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView)item;
                adView.resume();
            }
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Only the first call inflates and sets things up. Later calls return the root that
        // already exists.
        if (binding == null) {
            // Bind the views by hand, failing fast when the layout lacks one.
            View view = inflater.inflate(R.layout.fragment_ranking_miembros, container, false);
            // missingId follows each lookup, so the exception names the first view that is absent.
            int missingId = R.id.btn_playes;
            MaterialButton button = view.findViewById(R.id.btn_playes);
            RecyclerView rvDatas = null;
            if (button != null) {
                missingId = R.id.rvDatas;
                rvDatas = view.findViewById(R.id.rvDatas);
            }
            if (button == null || rvDatas == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            binding = new LinearRecyclerBinding((LinearLayout) view, button, rvDatas);
            // The button's listener is attached only for admins. Other users keep the layout's own
            // visibility.
            if (userProvider.getValue().isAdmin()) {
                binding.button.setVisibility(View.VISIBLE);
                binding.button.setOnClickListener( (parent) -> {
                    Toast.makeText(this.getActivity(), "Disponible pr\u00f3ximamente :)", Toast.LENGTH_LONG).show();
                });

            }
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

            adItems.clear();
            // adItems is this fragment's own copy of RankingData.rankings, so the banners added
            // below stay out of the shared list.
            adItems.addAll(RankingData.rankings);
            // Each banner gets a unit id picked from these six by randomInRange over 0 to length -
            // 1. Two banners can end up with the same id.
            adUnitIds = new String[]{
                    getString(R.string.ad_unit_id_item_post1),
                    getString(R.string.ad_unit_id_item_post2),
                    getString(R.string.ad_unit_id_item_post3),
                    getString(R.string.ad_unit_id_item_post4),
                    getString(R.string.ad_unit_id_item_post5),
                    getString(R.string.ad_unit_id_item_post6
                    )
            };

            AdView adView = new AdView(this.getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(
                    adUnitIds[
                            ClanUtilsKt.randomInRange(0, adUnitIds.length - 1)
                            ]
            );
            // The inserts run in ascending order, so the indices 5 and 8 already count the banners
            // added before them. With 6 rankings or more, there are banners at 2, 5 and 8. With
            // fewer, a banner is left out where the list is too short for its index.
            if (adItems.size() >= 2) adItems.add(2, adView);


            AdView adView2 = new AdView(this.getActivity());
            adView2.setAdSize(AdSize.BANNER);
            adView2.setAdUnitId(
                    adUnitIds[
                            ClanUtilsKt.randomInRange(0, adUnitIds.length - 1)
                            ]
            );
            if (adItems.size() >= 5) adItems.add(5, adView2);


            AdView adView3 = new AdView(this.getActivity());
            adView3.setAdSize(AdSize.BANNER);
            adView3.setAdUnitId(
                    adUnitIds[
                            ClanUtilsKt.randomInRange(0, adUnitIds.length - 1)
                            ]
            );
            if (adItems.size() >= 8) adItems.add(8, adView3);

            // Only the first banner is requested here. Its listener requests 5, and that one's
            // listener requests 8.
            loadBannerAd(2);

            FragmentActivity requireActivity = requireActivity();
            final List<Object> adItems = this.adItems;

            RecyclerView.Adapter adapter = new OptionAdapter(requireActivity, adItems);
            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        LinearRecyclerBinding binding = this.binding;
        LinearLayout root = binding.getRoot();
        return root;
    }

    public RankingMembersFragment() {
        super();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
    }
}
