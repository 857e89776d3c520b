/*
 * Lists .jpg files in a two-column grid, showing either status images or downloaded images
 * depending on the "type" argument. onCreateView picks a directory, walks it with listImages and
 * stores the result in a static AppConstants list, which also backs the FileAdapter. A click
 * starts StatusDetail or DownloadStatusDetail with only the item type and its position. The
 * fragment needs arguments containing "type", and also "waType" when type is "status".
 */
package app.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FileAdapter;
import app.listener.StatusClickListener;

import com.example.status.Activity.DownloadStatusDetail;
import com.example.status.Activity.StatusDetail;
import com.example.status.Util.AppConstants;
import com.example.status.Util.AppHelper;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import khwaja.garib.nawaz.ajmer.status.video.R;

public class StatusListFragment extends Fragment {

    private RecyclerView recyclerView;
    private MaterialTextView emptyView;
    private ProgressBar progressBar;
    private FileAdapter adapter;

    private StatusClickListener listener;
    private LayoutAnimationController layoutAnimation;
    private String sourceType;
    private String whatsAppType;

    /**
     * Breadth-first walk: each directory's entries are queued, and a file is kept when its name
     * ends in lowercase ".jpg", so ".JPG" and ".jpeg" files are skipped. Any exception, such as
     * listFiles returning null for a missing or unreadable directory, is logged, and the files
     * found so far are returned; the result is never null.
     */
    private List<File> listImages(File directoryName) {
        List<File> files = new ArrayList<>();
        try {
            Queue<File> listFile =
                    new LinkedList<>(Arrays.asList(directoryName.listFiles()));
            while (!listFile.isEmpty()) {
                File currentFile = listFile.remove();
                if (currentFile.isDirectory()) {
                    listFile.addAll(Arrays.asList(currentFile.listFiles()));
                } else if (currentFile.getName().endsWith(".jpg")) {
                    files.add(currentFile);
                }
            }
            return files;
        } catch (Exception e) {
            Log.d("error",e.toString());
        }
        return files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, container, false);
        sourceType = getArguments().getString("type");
        whatsAppType = getArguments().getString("waType");
        // Only the list that matches this source is reset; the other static list keeps its
        // previous contents.
        if (sourceType.equals("status"))
            AppConstants.statusImages = new ArrayList<>();
        else
            AppConstants.downloadedImages = new ArrayList<>();

        listener = new StatusClickListener() {
            @Override
            public void onItemClick(int position, String name, String type, String statusType, String path, String extra) {
                if (sourceType.equals("status"))
                    startActivity(new Intent(getActivity(),StatusDetail.class).putExtra("type",type).putExtra("position", position));
                else
                    startActivity(new Intent(getActivity(),DownloadStatusDetail.class).putExtra("type",type).putExtra("position",position));
            }
        };

        new AppHelper(getActivity(),listener);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = view.findViewById(R.id.progressbar_portrait_fragment);
        emptyView = view.findViewById(R.id.textView_portrait_fragment);
        recyclerView = view.findViewById(R.id.recyclerView_portrait_fragment);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        // Hidden straight away; the directory walk below runs synchronously on the main thread, so
        // this fragment never shows the bar.
        progressBar.setVisibility(View.GONE);

        if (sourceType.equals("status"))
        {
            String path = "";
            if (whatsAppType.equalsIgnoreCase("regular"))
            {
                // Below API 30 (VERSION_CODES.R) the legacy path under external storage is used;
                // from API 30 on, the scoped path is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                    path = Environment.getExternalStorageDirectory() + "/" + AppConstants.regularLegacyPath;
                else
                    path = Environment.getExternalStorageDirectory() + "/" + AppConstants.regularScopedPath;
            }
            else if (whatsAppType.equalsIgnoreCase("business"))
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                    path = Environment.getExternalStorageDirectory() + "/" + AppConstants.businessLegacyPath;
                else
                    path = Environment.getExternalStorageDirectory() + "/" + AppConstants.businessScopedPath;
            }
            AppConstants.statusImages = listImages(new File(path));
        }
        else
            AppConstants.downloadedImages = listImages(new File(AppConstants.downloadsPath));

        // When no files are found, the adapter field is not assigned here and the empty view is
        // shown instead.
        if (sourceType.equals("status"))
        {
            if (AppConstants.statusImages.size() != 0)
            {
                emptyView.setVisibility(View.GONE);
                adapter = new FileAdapter(getActivity(), AppConstants.statusImages,listener,"image");
            }
            else
            {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (AppConstants.downloadedImages.size() != 0)
            {
                emptyView.setVisibility(View.GONE);
                adapter = new FileAdapter(getActivity(), AppConstants.downloadedImages,listener,"image");
            }
            else
            {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        // The layout animation is set after the adapter, so the items animate in when the grid is
        // first laid out.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutAnimation(layoutAnimation);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
