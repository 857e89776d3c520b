package com.example.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.status.Util.AppHelper;
import com.example.status.listener.OnValueChangedListener;

import java.util.List;

import app.listener.StatusClickListener;
import app.model.StatusItem;
import khwaja.garib.nawaz.ajmer.status.video.R;

/** The horizontal portrait row; its last cell, "View all", reports its position to valueListener. */
public class PortraitAdapter extends RecyclerView.Adapter<PortraitAdapter.Holder> {
    private final StatusClickListener listener;
    private final Activity activity;
    private final List<StatusItem> items;
    private final OnValueChangedListener valueListener;
    private final String type;

    public PortraitAdapter(StatusClickListener listener, AppHelper appHelper, Activity activity, List<StatusItem> items, OnValueChangedListener valueListener, String type) {
        this.listener = listener;
        this.activity = activity;
        this.items = items;
        this.valueListener = valueListener;
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_portrait, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == items.size()) {
            holder.title.setText(R.string.view_all);
            holder.image.setImageDrawable(null);
            holder.itemView.setOnClickListener(v -> valueListener.onValueChanged(position));
            return;
        }
        StatusItem item = items.get(position);
        holder.title.setText(item.getStatusTitle());
        Glide.with(activity).load(item.getThumbnailS()).into(holder.image);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, item.getStatusTitle(), type, item.getStatusType(), item.getId(), item.getStatusLayout()));
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView_item);
            title = view.findViewById(R.id.textView_item);
        }
    }
}
