/*
 * Shows each saved StatusItem as a grid cell with no click handling. The list is the caller's own,
 * so the caller must notify the adapter after changing it.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.model.StatusItem;
import khwaja.garib.nawaz.ajmer.status.video.R;

/** A grid of saved media items: the picture (a video's first frame) and the file name. */
public class MediaItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<StatusItem> items;

    public MediaItemAdapter(Activity activity, List<StatusItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_portrait, parent, false);
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.textView_item)).setText(item.getImageName());
        // Saved items carry only url and type, so the cell uses those rather than the thumbnail
        // fields.
        Glide.with(activity).load(item.getUrl()).into((ImageView) holder.itemView.findViewById(R.id.imageView_item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
