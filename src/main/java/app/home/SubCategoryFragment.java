/*
 * Shows saved media items of one layout type whose files still exist in the app's video and image
 * status directories. Once Dexter reports the write-storage permission as granted, LoadFilesTask
 * clears the three shared lists. Then, off the main thread, it loads items from ItemRepository,
 * collects .mp4 files and then .gif and .jpg files into the files field, and keeps in
 * filteredItems the items whose name matches one of those files. onPostExecute shows that list
 * through a MediaItemAdapter, or shows the empty view. The options menu, offered unless the host
 * is DownloadedItemsActivity, clears the back stack and opens a SearchFragment on submit.
 */
package app.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MediaItemAdapter;
import app.database.ItemRepository;
import app.model.StatusItem;

import androidx.core.view.MenuItemCompat;

import com.example.status.Activity.DownloadedItemsActivity;
import com.example.status.Util.AppConstants;
import com.example.status.Util.AppHelper;
import com.google.android.material.textview.MaterialTextView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import khwaja.garib.nawaz.ajmer.status.video.R;

public class SubCategoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private MediaItemAdapter adapter;

    /**
     * Filled by collectVideos and collectImages and read by filterItems; onPreExecute clears it so
     * that repeated loads do not pile up.
     */
    private List<File> files;
    private List<StatusItem> items;
    /**
     * filterItems appends to it on the background thread, and onPostExecute then hands it to the
     * adapter.
     */
    private List<StatusItem> filteredItems;

    private AppHelper utils;
    private ItemRepository repository;
    private MaterialTextView emptyView;
    private ProgressBar progressBar;
    private String layoutType;

    /**
     * popBackStack only enqueues a pop, so the count stays fixed during the loop, and one pop is
     * queued for each entry present when the loop starts.
     */
    private void clearBackStack(){
        for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    // Keeps only the items whose file is found on disk
    private List<StatusItem> filterItems(List<File> files)
    {
        // An item matches only when a file's name equals its type-specific name, so "a.mp4"
        // skips "/x/ba.mp4". Matches are appended to the filteredItems field, which is also what
        // is returned.
        for (int i = 0; i< items.size(); i++) {
            // The item's type decides which name is compared: "video" uses getVideoName, "gif"
            // uses getGifName, and any other type uses getImageName.
            switch (items.get(i).getType())
            {
                case "video":
                    for (int j = 0; j< files.size(); j++) {
                        if (files.get(j).getName().equals(items.get(i).getVideoName())) {
                            filteredItems.add(items.get(i));
                            break;
                        }
                        // Reached only after the last file is checked without a match, and then
                        // repository.saveItem is called with the item's URL and type. With files
                        // [a.mp4, b.mp4] and a video item named c.mp4, saveItem is called at j =
                        // 1. With no files at all the inner loop never runs, so the item is
                        // neither matched nor passed to saveItem.
                        if (j == files.size() - 1)
                        {
                            repository.saveItem(items.get(i).getUrl(),items.get(i).getType());
                        }
                    }
                    break;

                case "gif":
                    for (int j = 0; j< files.size(); j++) {
                        if (files.get(j).getName().equals(items.get(i).getGifName()))
                        {
                            filteredItems.add(items.get(i));
                            break;
                        }
                        if (j == files.size() - 1)
                        {
                            repository.saveItem(items.get(i).getUrl(),items.get(i).getType());
                        }
                    }
                    break;

                default:
                    for (int j = 0; j< files.size(); j++) {
                        if (files.get(j).getName().equals(items.get(i).getImageName())) {
                            filteredItems.add(items.get(i));
                            break;
                        }
                        if (j == files.size() - 1)
                        {
                            repository.saveItem(items.get(i).getUrl(),items.get(i).getType());
                        }
                    }
                    break;
            }
        }

        return filteredItems;
    }

    /**
     * The local files shadows the field, so matches are written to this.files. Each directory
     * found has its entries added to the queue, which still holds the siblings not yet visited,
     * and the outer loop resumes taking from it; the method returns once the queue is empty. Names
     * ending in ".gif" or ".jpg" are kept, compared case-sensitively.
     */
    private void collectImages(File directoryName){
        try {
            Queue<File> listFile = new LinkedList<>();
            List<File> files = Arrays.asList(directoryName.listFiles());
            outer:
            while (true) {
                listFile.addAll(files);
                while (!listFile.isEmpty()) {
                    File currentFile = listFile.remove();
                    if (currentFile.isDirectory()) {
                        files = Arrays.asList(currentFile.listFiles());
                        // queue the subdirectory's entries and keep going
                        continue outer;
                    }
                    else if(currentFile.getName().endsWith(".gif") || currentFile.getName().endsWith(".jpg")){
                        this.files.add(currentFile);
                    }
                }
                return;
            }
        } catch (Exception e) {
            // A failure, such as listFiles returning null for a missing directory, ends the walk
            // here and keeps whatever was already added.
            Log.d("error", e.toString());
        }
    }

    /**
     * Same walk as collectImages but keeps only names ending in ".mp4". The results go into the
     * same files field, so videos and images share one list for filterItems.
     */
    private void collectVideos(File directoryName){
        try {
            Queue<File> listFile = new LinkedList<>();
            List<File> files = Arrays.asList(directoryName.listFiles());
            outer:
            while (true) {
                listFile.addAll(files);
                while (!listFile.isEmpty()) {
                    File currentFile = listFile.remove();
                    if (currentFile.isDirectory()) {
                        files = Arrays.asList(currentFile.listFiles());
                        // queue the subdirectory's entries and keep going
                        continue outer;
                    }
                    else {
                        if(currentFile.getName().endsWith(".mp4")) {
                            this.files.add(currentFile);
                        }
                    }
                }
                return;
            }
        } catch (Exception e) {
            Log.d("error", e.toString());
        }
    }

    /**
     * Declared as an inner class so it can use the fragment's lists and views. onPreExecute and
     * onPostExecute run on the main thread; doInBackground runs on a worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadFilesTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Replaces the list cleared in onPreExecute with the one the repository returns for
            // layoutType.
            items = repository.loadItems(layoutType);
            File videoDirectory = new File(AppConstants.videoStatusDir);
            // Videos are collected before images, and filterItems runs only after both walks have
            // finished, since it needs the complete file list.
            collectVideos(videoDirectory);
            File imageDirectory = new File(AppConstants.imageStatusDir);
            collectImages(imageDirectory);
            filterItems(files);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // An empty filtered list, including when neither directory could be read, shows the
            // empty view and keeps whatever adapter was set before.
            if (filteredItems.size() == 0)
            {
                emptyView.setVisibility(View.VISIBLE);
            }
            else {
                emptyView.setVisibility(View.GONE);
                adapter = new MediaItemAdapter(getActivity(),filteredItems);
                recyclerView.setAdapter(adapter);
            }
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // Clearing here, on the main thread before the background work starts, keeps a
            // repeated run from adding to the previous run's results.
            items.clear();
            files.clear();
            filteredItems.clear();
            super.onPreExecute();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.ic_searchView);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // A submit while offline only shows a toast.
                if (utils.isNetworkAvailable()) {
                    // The back stack is emptied first, and the replace is not added to it, so the
                    // search replaces the navigation history rather than stacking on top of it.
                    clearBackStack();
                    Fragment fragment = new SearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("search_menu", s);
                    bundle.putString("typeLayout", "Landscape");
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameLayout_main, fragment, s);
                    transaction.commitAllowingStateLoss();
                } else {
                    utils.showToast(getResources().getString(R.string.internet_connection));
                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sub_cat_fragment, container, false);
        utils = new AppHelper(getActivity());
        // typeLayout decides which saved items the repository loads, so the arguments must contain
        // it.
        layoutType = getArguments().getString("typeLayout");
        repository = new ItemRepository(getActivity());
        files = new ArrayList<>();
        items = new ArrayList<>();
        filteredItems = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressbar_sub_category);
        emptyView = view.findViewById(R.id.textView_sub_category);
        recyclerView = view.findViewById(R.id.recyclerView_sub_category);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);

        progressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The load starts only from onPermissionGranted; without the permission the progress bar
        // stays hidden, the list stays empty and a denial shows a toast.
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        new SubCategoryFragment.LoadFilesTask().execute();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        permissionDeniedResponse.isPermanentlyDenied();
                        utils.showToast(getResources().getString(R.string.cannot_use_save_permission));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // Goes straight on to the system permission prompt without showing a
                        // rationale first.
                        permissionToken.continuePermissionRequest();

                    }
                })
                .check();

        // The search menu is enabled only when the host is something other than
        // DownloadedItemsActivity.
        if (!(getActivity() instanceof DownloadedItemsActivity)) {
            setHasOptionsMenu(true);
        }
        return view;
    }
}
