/*
 * Shows a ranked list of winners in a RecyclerView, one row per map in items. onCreateViewHolder
 * inflates item_winner_tournament, and the inner holder looks up the row's child views once.
 * onBindViewHolder then reads the row's map by key and fills in the texts, medal, avatar, rank
 * badge and country flag. The place shown comes from the holder's adapter position and the item
 * count, so the last item is place 1. The adapter sends no change notifications itself, so code
 * that replaces or edits items must do so.
 */
package app.adapters;

import android.app.Activity;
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
import app.auth.ClanUtilsKt;
import app.auth.CircleCropTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WinnerAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * Used to resolve strings and drawables, and as the Glide context on each bind.
     */
    public final Activity activity;

    /**
     * Rows in display order, each a map holding the keys read in onBindViewHolder; it starts
     * empty, so nothing shows until it is filled or replaced.
     */
    public List<Map<String, Object>> items = new ArrayList<>();

    public WinnerAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WinnerViewHolder winnerViewHolder = (WinnerViewHolder) holder;
        // The row's entries are copied into a LinkedHashMap, and the reads below use that copy.
        Map map = (Map) this.items.get(position);
        LinkedHashMap item = new LinkedHashMap(map);
        // String.valueOf turns a missing key into the text "null" instead of throwing; the same
        // holds for every text field below.
        winnerViewHolder.titleView.setText(String.valueOf(item.get("n")));
        // Places are counted down from the end of the list
        int place = getItemCount() - winnerViewHolder.getAdapterPosition();
        TextView positionView = winnerViewHolder.positionView;
        // The default locale is used so the digits match the device. Example: with 10 items and
        // getAdapterPosition() returning 0, place is 10.
        String format = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(place)}, 1));
        positionView.setText(format);
        // The "s" and "k" values, in that order, are the two format arguments of
        // message_1_description_winner.
        winnerViewHolder.descriptionView.setText(
                this.activity.getString(R.string.message_1_description_winner, String.valueOf(item.get("s")),
                        String.valueOf(item.get("k")))
        );
        // Only places 1 to 3 get a medal; any other place clears the image, so a recycled holder
        // does not keep a medal from an earlier row.
        if (place == 1) {
            winnerViewHolder.medalImageView.setImageDrawable(
                    this.activity.getDrawable(R.drawable.medal_3));
        } else if (place == 2) {
            winnerViewHolder.medalImageView.setImageDrawable(
                    this.activity.getDrawable(R.drawable.medal_2));
        } else if (place == 3) {
            winnerViewHolder.medalImageView.setImageDrawable(
                    this.activity.getDrawable(R.drawable.medal_4));
        } else {
            winnerViewHolder.medalImageView.setImageDrawable(null);
        }
        // The "p" value is loaded as the image source with the circle crop bitmap transform, and
        // DiskCacheStrategy.RESOURCE keeps the transformed result in the disk cache.
        Glide.with(this.activity)
                .load(String.valueOf(item.get("p")))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .apply(RequestOptions.bitmapTransform(new CircleCropTransformation()))
                .into(winnerViewHolder.userImageView);
        // rID must hold an integer value: a missing key yields the text "null", which
        // Integer.parseInt rejects with a NumberFormatException.
        winnerViewHolder.rankImageView.setImageDrawable(
                this.activity.getDrawable(
                        ClanUtilsKt.getRankBadgeRes(Integer.parseInt(String.valueOf(item.get("rID"))))));
        winnerViewHolder.countryImageView.setImageDrawable(
                this.activity.getDrawable(
                        ClanUtilsKt.getCountryFlagRes(String.valueOf(item.get("cC")))));
        winnerViewHolder.nicknameView.setText(String.valueOf(item.get("nickname")));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = this.inflater.inflate(R.layout.item_winner_tournament, viewGroup, false);
        return new WinnerViewHolder(itemView);
    }

    /**
     * Caches the row's child views so that binding needs no lookups; each cast assumes the layout
     * gives that id the matching view type.
     */
    public final class WinnerViewHolder extends RecyclerView.ViewHolder {

        public final ImageView countryImageView;
        public final ImageView medalImageView;
        public final TextView descriptionView;
        public final TextView titleView;
        public final ImageView rankImageView;
        public final TextView nicknameView;
        public final ImageView userImageView;
        public final TextView positionView;

        public WinnerViewHolder(View view) {
            super(view);
            View nickname = view.findViewById(R.id.tv_nickname);
            this.nicknameView = (TextView) nickname;
            View title = view.findViewById(R.id.txtTitle);
            this.titleView = (TextView) title;
            View description = view.findViewById(R.id.tv_description);
            this.descriptionView = (TextView) description;
            View position = view.findViewById(R.id.txt_posi);
            this.positionView = (TextView) position;
            View user = view.findViewById(R.id.img_user);
            this.userImageView = (ImageView) user;
            View country = view.findViewById(R.id.img_country);
            this.countryImageView = (ImageView) country;
            View medal = view.findViewById(R.id.imgMedal);
            this.medalImageView = (ImageView) medal;
            View rank = view.findViewById(R.id.imgRank);
            this.rankImageView = (ImageView) rank;
        }
    }
}
