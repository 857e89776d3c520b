package com.example.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.status.Util.AppHelper;

import java.util.List;

import app.listener.StatusClickListener;
import app.model.StatusItem;
import khwaja.garib.nawaz.ajmer.status.video.R;

/**
 * The paged landscape list: status rows, native-ad slots (empty: no ad loads in this build) and a
 * loading footer that showEndOfList hides.
 */
public class LandscapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int STATUS = 0, NATIVE_AD = 1, FOOTER = 2;
    private final Activity activity;
    private final List<StatusItem> items;
    private final StatusClickListener listener;
    private final String type;
    private boolean ended;

    public LandscapeAdapter(AppHelper appHelper, Activity activity, List<StatusItem> items, StatusClickListener listener, String type, Context context) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.type = type;
    }

    public void showEndOfList() {
        ended = true;
        notifyItemChanged(items.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? FOOTER : items.get(position).isNativeAd() ? NATIVE_AD : STATUS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == FOOTER ? R.layout.item_loading : viewType == NATIVE_AD ? R.layout.item_native_ad : R.layout.item_landscape;
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int viewType = getItemViewType(position);
        if (viewType == FOOTER) {
            view.setVisibility(ended ? View.GONE : View.VISIBLE);
        } else if (viewType == STATUS) {
            StatusItem item = items.get(position);
            ((TextView) view.findViewById(R.id.textView_item)).setText(item.getStatusTitle());
            ((TextView) view.findViewById(R.id.textView_category_item)).setText(item.getCategoryName());
            Glide.with(activity).load(item.getThumbnailB()).into((ImageView) view.findViewById(R.id.imageView_item));
            view.setOnClickListener(v -> listener.onItemClick(position, item.getStatusTitle(), type, item.getStatusType(), item.getId(), item.getStatusLayout()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }
}
