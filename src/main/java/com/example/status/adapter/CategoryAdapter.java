/*
 * Binds CategoryItem objects to tiles whose root view is a TextView. Each tile shows the name on a
 * top-left to bottom-right gradient built from the item's two colour strings. A tap forwards the
 * bound position, the name, the adapter's type, an empty string, the cid and the image to the
 * StatusClickListener.
 */
package com.example.status.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.AppHelper;
import com.example.status.item.CategoryItem;

import java.util.List;

import app.listener.StatusClickListener;
import khwaja.garib.nawaz.ajmer.status.video.R;

/** Category tiles on their start-to-end colour gradient; a tap reports (position, name, type, "", cid, image). */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<CategoryItem> items;
    private final String type;
    private final StatusClickListener listener;

    public CategoryAdapter(AppHelper appHelper, Activity activity, List<CategoryItem> items, String type, StatusClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is enough because binding casts itemView directly instead of
        // caching child views.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        // The root of item_category must be a TextView for this cast to hold.
        TextView name = (TextView) holder.itemView;
        name.setText(item.getCategoryName());
        name.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{color(item.getStartColor()), color(item.getEndColor())}));
        name.setOnClickListener(v -> listener.onItemClick(position, item.getCategoryName(), type, "", item.getCid(), item.getCategoryImage()));
    }

    private static int color(String value) {
        try {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; any string it rejects
            // becomes dark grey instead of failing the bind.
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.DKGRAY;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
