/*
 * Shows each File in the list as a grid cell with its name and a picture Glide loads from the
 * file. A tap goes to the StatusClickListener with the file path in the id slot and empty strings
 * for status type and extra.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import app.listener.StatusClickListener;
import khwaja.garib.nawaz.ajmer.status.video.R;

/** A grid of files on the device; a tap reports (position, name, type, "", path, ""). */
public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<File> files;
    private final StatusClickListener listener;
    private final String type;

    public FileAdapter(Activity activity, List<File> files, StatusClickListener listener, String type) {
        this.activity = activity;
        this.files = files;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView can attach it. The width is
        // then set to fill the grid column.
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_portrait, parent, false);
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        File file = files.get(position);
        ((TextView) holder.itemView.findViewById(R.id.textView_item)).setText(file.getName());
        Glide.with(activity).load(file).into((ImageView) holder.itemView.findViewById(R.id.imageView_item));
        // position and file are captured when the cell is bound, so a tap reports the values of
        // that bind.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, file.getName(), type, "", file.getPath(), ""));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
