/*
 * Binds user ranking rows from string-keyed maps into item_ranking_user views, appending a unit
 * tag from the caller to each score. A row whose map lacks a name shows the loading string. It
 * also starts a one-time read of that user's public profile, handing this adapter and the holder
 * to RankingItemListener. Only rows that already have a name load an avatar here. Rank is derived
 * from the list size, counting down from the first row.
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

import com.vallero.apps.clanartegamer.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.auth.CircleCropTransformation;
import app.auth.ClanUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RankingUserAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * Appended after the score with one space: "s" = 120 with tag "pts" gives "120 pts".
     */
    public final String tag;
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
        UserViewHolder holder = (UserViewHolder) viewHolder;
        Map<String, Object> map = this.items.get(position);
        String loading = this.activity.getString(R.string.loading);
        // A null "n" selects the loading text, and the same null check below starts the profile
        // fetch.
        String name = map.get("n") != null ? String.valueOf(map.get("n")) : loading;
        holder.title.setText(name);
        String text;
        TextView textView = holder.position;
        Locale locale = Locale.getDefault();
        // Rank counts from the end of the list.
        Object[] positionArgs = new Object[]{getItemCount() - holder.getAdapterPosition()};
        text = String.format(locale, "%d", positionArgs);
        textView.setText(text);

        Object[] scoreArgs = new Object[2];
        scoreArgs[0] = String.valueOf(map.get("s"));
        scoreArgs[1] = this.tag;
        // No locale is passed, so the default locale applies, as it does for the rank.
        text = String.format("%s %s", scoreArgs);
        holder.score.setText(text);
        // Only maps carrying a "c" country code get a flag drawable set here.
        if (map.get("c") != null) {
            ImageView imageView = holder.countryFlag;
            Context context = this.activity;
            int res = ClanUtilsKt.getCountryFlagRes(String.valueOf(map.get("c")));
            imageView.setImageDrawable(context.getDrawable(res));
        }

        // Profile not loaded yet: fetch it from the public profile node.
        if (map.get("n") == null) {
            // Reads public-profile/<id> once; a missing "id" makes the path segment the text
            // "null". The return skips the avatar load for this bind.
            ClanUtilsKt.getDatabaseReference().child("public-profile").child(String.valueOf(map.get("id"))).addListenerForSingleValueEvent(new RankingItemListener(this, holder));
            return;
        }

        // DiskCacheStrategy.ALL keeps both the downloaded image data and the circle-cropped result
        // on disk.
        Glide.with(this.activity).load(String.valueOf(map.get("p"))).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).apply(RequestOptions.bitmapTransform(new CircleCropTransformation())).into(holder.userImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches the row; parent supplies the layout
        // params.
        View itemView = this.inflater.inflate(R.layout.item_ranking_user, parent, false);
        return new UserViewHolder(itemView);
    }

    public RankingUserAdapter(Activity activity, String tag) {
        super();
        this.activity = activity;
        this.tag = tag;
        this.items = new ArrayList();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        this.inflater = layoutInflater;
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    public final class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView description;
        public TextView title;
        public TextView position;
        public TextView score;
        public ImageView userImage;
        public ImageView countryFlag;
        public ImageView rankImage;

        public UserViewHolder(View view) {
            super(view);
            TextView textView = view.findViewById(R.id.txt_description);
            this.description = textView;
            textView = view.findViewById(R.id.txt_title);
            this.title = textView;
            textView = view.findViewById(R.id.txt_posi);
            this.position = textView;
            textView = view.findViewById(R.id.txtScore);
            this.score = textView;
            ImageView imageView = view.findViewById(R.id.img_user);
            this.userImage = imageView;
            imageView = view.findViewById(R.id.img_country);
            this.countryFlag = imageView;
            imageView = view.findViewById(R.id.imgRank);
            this.rankImage = imageView;
        }
    }
}
