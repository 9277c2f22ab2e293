/*
 * Binds tournament ranking rows from string-keyed maps into item_ranking_tournament views, and for
 * admins forwards taps and long presses on a row to a handler supplied by the caller. The caller
 * fills the public items list and notifies the adapter. onCreateViewHolder inflates a row and
 * caches its views in TournamentAdminViewHolder. onBindViewHolder then reads one map and writes
 * the title, rank, points, avatar, rank badge, flag and nickname. The admin flag comes from stored
 * UserPreferences, loaded lazily on the first bind and reused afterwards, and ProfileClickListener
 * and ProfileLongClickListener read clickHandler back from this adapter when they fire.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AdminTournamentAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * Called with true for a tap or false for a long press, plus the row's map; when it is null
     * the listeners skip the call.
     */
    public final Function2<? super Boolean, ? super Map<String, ? extends Object>, Unit> clickHandler;
    /**
     * When true, the points and rank views are set to GONE on every bind.
     */
    public final boolean hideDetails;
    /**
     * Kotlin Lazy wrapping UserPreferencesProvider, so the preferences are read once, at the first
     * getValue, and that result is reused for the adapter's lifetime.
     */
    public final kotlin.Lazy adminLazy;
    /**
     * Each map is one row; its size drives both getItemCount and the displayed rank.
     */
    public List<Map<String, Object>> items;
    public final LayoutInflater inflater;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TournamentAdminViewHolder holder = (TournamentAdminViewHolder) viewHolder;
        Map<String, Object> map = this.items.get(position);
        // A missing "n" key shows the text "null", because String.valueOf turns null into that
        // word.
        holder.title.setText(String.valueOf(map.get("n")));
        String format = "%s puntos";
        // Rank counts from the end of the list.
        int rank = this.getItemCount() - holder.getAdapterPosition();
        // Only GONE is set here; the rank and points text below is written whether or not the
        // views are hidden.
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
        // With "s" = 250 the points view reads "250 puntos".
        text = String.format(locale, format, args);
        textView.setText(text);
        // Avatar URL from "p"; DiskCacheStrategy.RESOURCE keeps only the circle-cropped result in
        // the disk cache.
        Glide.with(this.activity).load(String.valueOf(map.get("p"))).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).apply(RequestOptions.bitmapTransform(new CircleCropTransformation())).into(holder.userImage);
        ImageView imageView = holder.rankImage;
        Context context = this.activity;
        // A missing or non-numeric "rID" makes Integer.parseInt throw NumberFormatException.
        int res = ClanUtilsKt.getRankBadgeRes(Integer.parseInt(String.valueOf(map.get("rID"))));
        imageView.setImageDrawable(context.getDrawable(res));
        imageView = holder.countryFlag;
        context = this.activity;
        // The flag drawable is chosen from the "cC" country code.
        res = ClanUtilsKt.getCountryFlagRes(String.valueOf(map.get("cC")));
        imageView.setImageDrawable(context.getDrawable(res));
        holder.description.setText(String.valueOf(map.get("nickname")));
        // Only admins can act on a ranked player.
        if (((UserPreferences) this.adminLazy.getValue()).isAdmin()) {
            // Each listener keeps this adapter and the map bound now, so the handler receives this
            // row's data.
            holder.itemView.setOnClickListener(new ProfileClickListener(this, map));
            holder.itemView.setOnLongClickListener(new ProfileLongClickListener(this, map));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so its layout params apply.
        View itemView = this.inflater.inflate(R.layout.item_ranking_tournament, parent, false);
        return new TournamentAdminViewHolder(itemView);
    }

    public AdminTournamentAdapter(
            Activity activity,
            Function2<? super Boolean, ? super Map<String, ? extends Object>, Unit> clickHandler,
            boolean hideDetails
    ) {
        super();
        this.activity = activity;
        this.clickHandler = clickHandler;
        this.hideDetails = hideDetails;
        // Function0 that loads UserPreferences from AppPrefs, using the activity as the context.
        final class UserPreferencesProvider extends Lambda<UserPreferences> implements kotlin.jvm.functions.Function0<UserPreferences> {
            @Override
            public UserPreferences invoke() {
                return (UserPreferences) AppPrefs.getObject(AdminTournamentAdapter.this.activity, UserPreferences.class);
            }

            UserPreferencesProvider() {
                super(0);
            }
        }
        this.adminLazy = kotlin.LazyKt.lazy(new UserPreferencesProvider());
        this.items = new ArrayList();
        // One inflater, built from the activity, serves every row.
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Caches the row's views once at creation so that binding skips findViewById.
     */
    public final class TournamentAdminViewHolder extends RecyclerView.ViewHolder {

        public TextView description;
        public TextView title;
        public TextView position;
        public TextView points;
        public ImageView userImage;
        public ImageView countryFlag;
        public ImageView rankImage;

        public TournamentAdminViewHolder(View view) {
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
