/*
 * Displays a tournament ranking without click handling, using the same row layout and field
 * mapping as the admin adapter. onCreateViewHolder inflates item_ranking_tournament and caches its
 * views in TournamentRankingViewHolder. onBindViewHolder fills one row from one map, in the order
 * title, rank, points, avatar, rank badge, flag and nickname. The caller fills items and notifies
 * the adapter of changes.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.auth.CircleCropTransformation;
import app.auth.ClanUtilsKt;
import app.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Lambda;

/**
 * Tournament ranking rows built from maps with "n", "s", "p", "rID", "cC" and "nickname". Rank
 * derives from list size. With 10 items, the row at adapter position 0 shows 10.
 */
public final class TournamentRankingAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * When true, the points and rank views are set to GONE on every bind.
     */
    public final boolean hideDetails;
    public final kotlin.Lazy adminLazy;
    /**
     * Each map is one row; its size drives both getItemCount and the rank.
     */
    public List<Map<String, Object>> items;
    public final LayoutInflater inflater;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TournamentRankingViewHolder holder = (TournamentRankingAdapter.TournamentRankingViewHolder) viewHolder;
        Map<String, Object> map = this.items.get(position);
        // String.valueOf turns a missing "n" into the text "null".
        holder.title.setText(String.valueOf(map.get("n")));
        String format = "%s puntos";
        // Rank counts from the end of the list.
        int rank = this.getItemCount() - holder.getAdapterPosition();
        // Only GONE is set here; the text below is written whether or not the views are hidden.
        if (hideDetails) {
            holder.points.setVisibility(View.GONE);
            holder.position.setVisibility(View.GONE);
        }

        TextView positionView = holder.position;
        Locale locale = Locale.getDefault();
        Object[] args = new Object[]{rank};
        String text = String.format(locale, "%d", args);
        positionView.setText(text);
        TextView textView = holder.points;
        locale = Locale.getDefault();
        args = new Object[]{String.valueOf(map.get("s"))};
        // "s" = 40 gives "40 puntos", and a missing "s" gives "null puntos".
        text = String.format(locale, format, args);
        textView.setText(text);
        // Avatar from "p"; DiskCacheStrategy.RESOURCE caches only the circle-cropped result on
        // disk.
        Glide.with(this.activity).load(String.valueOf(map.get("p"))).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).apply(RequestOptions.bitmapTransform(new CircleCropTransformation())).into(holder.userImage);
        ImageView imageView = holder.rankImage;
        Context context = this.activity;
        // Integer.parseInt throws NumberFormatException when "rID" is missing or not an integer.
        int res = ClanUtilsKt.getRankBadgeRes(Integer.parseInt(String.valueOf(map.get("rID"))));
        imageView.setImageDrawable(context.getDrawable(res));
        imageView = holder.countryFlag;
        context = this.activity;
        // The flag resource is looked up from the "cC" country code.
        res = ClanUtilsKt.getCountryFlagRes(String.valueOf(map.get("cC")));
        imageView.setImageDrawable(context.getDrawable(res));
        // The "nickname" value fills the description view, separate from the "n" title.
        holder.description.setText(String.valueOf(map.get("nickname")));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches the row; parent supplies the layout
        // params.
        View itemView = this.inflater.inflate(R.layout.item_ranking_tournament, parent, false);
        return new TournamentRankingViewHolder(itemView);
    }

    public TournamentRankingAdapter(Activity activity, boolean hideDetails) {
        super();
        this.activity = activity;
        this.hideDetails = hideDetails;
        // Function0 that reads the stored UserPreferences through AppPrefs, with the activity as
        // context.
        final class UserPreferencesProvider extends Lambda<UserPreferences> implements kotlin.jvm.functions.Function0<UserPreferences> {
            @Override
            public UserPreferences invoke() {
                return (UserPreferences) AppPrefs.getObject(TournamentRankingAdapter.this.activity, UserPreferences.class);
            }

            UserPreferencesProvider() {
                super(0);
            }
        }
        // kotlin.LazyKt.lazy defers that read until the first getValue and caches the result.
        this.adminLazy = kotlin.LazyKt.lazy(new UserPreferencesProvider());
        this.items = new ArrayList();
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Caches the row's views once so binding avoids repeated lookups.
     */
    public final class TournamentRankingViewHolder extends RecyclerView.ViewHolder {

        public TextView description;
        public TextView title;
        public TextView position;
        public TextView points;
        public ImageView userImage;
        public ImageView countryFlag;
        public ImageView rankImage;

        public TournamentRankingViewHolder(View view) {
            super(view);
            TextView textView = view.findViewById(R.id.txtDescription);
            this.description = textView;
            textView = view.findViewById(R.id.txtTitle);
            this.title = textView;
            textView = view.findViewById(R.id.txt_posi);
            this.position = textView;
            textView = view.findViewById(R.id.txtPoints);
            this.points = textView;
            ImageView imageView = view.findViewById(R.id.img_user);
            this.userImage = imageView;
            imageView = view.findViewById(R.id.img_country);
            this.countryFlag = imageView;
            imageView = view.findViewById(R.id.imgRank);
            this.rankImage = imageView;
        }
    }
}
