/*
 * Creating the view posts a single_status request, and the view is filled when the answer arrives;
 * views are looked up on the inflated root the callback captures. The answer also fixes which file
 * the download button fetches. It also decides, once, which related-status fragment goes into the
 * child container. download saves that file with a loopj file handler and records it in
 * ItemRepository only on success.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.status.Util.AppConstants;
import com.example.status.Util.AppHelper;
import com.example.status.Util.DataEncoder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.database.ItemRepository;
import app.model.StatusItem;
import cz.msebera.android.httpclient.Header;
import khwaja.garib.nawaz.ajmer.status.video.R;

/**
 * One status (arguments id, type, status_type, position), loaded with single_status: its picture,
 * title, category and counts and a download button, above its related statuses
 * (RelatedStatusFragment for a landscape status, RelatedStatusFragment2 for a portrait one).
 */
public class StatusDetailFragment extends Fragment {
    /**
     * Used by both the response handler and download. A helper set before onCreateView is kept;
     * otherwise one is made there.
     */
    private AppHelper appHelper;

    public void setAppHelper(AppHelper appHelper) {
        this.appHelper = appHelper;
    }

    public void setStatusHelper(AppHelper appHelper) { setAppHelper(appHelper); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_detail_fragment, container, false);
        if (appHelper == null) appHelper = new AppHelper(getActivity());
        ProgressBar progressBar = view.findViewById(R.id.progressbar_status_detail);
        // The request is the DataEncoder object's fields as JSON plus method_name and status_id.
        // It is sent as the form field data after DataEncoder.encode.
        JsonObject request = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));
        request.addProperty("method_name", "single_status");
        request.addProperty("status_id", getArguments().getString("id"));
        RequestParams params = new RequestParams();
        params.put("data", DataEncoder.encode(request.toString()));
        new AsyncHttpClient().post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The answer can arrive after the fragment is detached. In that case the views and
                // getString are left untouched, since getString needs an attached fragment.
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject response = new JSONObject(new String(responseBody));
                    if (response.has(AppConstants.ERROR_KEY)) {
                        // Status "-2" shows the blocked dialog, and any other error status shows
                        // the plain message. Either way the view stays without content.
                        if (response.getString("status").equals("-2")) appHelper.showBlockedDialog(response.getString("message"));
                        else appHelper.showMessage(response.getString("message"));
                        return;
                    }
                    // Only the first element of the data array is used.
                    JSONObject status = response.getJSONArray(AppConstants.DATA_KEY).getJSONObject(0);
                    ((TextView) view.findViewById(R.id.textView_title_status_detail)).setText(status.getString("status_title"));
                    ((TextView) view.findViewById(R.id.textView_info_status_detail)).setText(getString(R.string.status_info,
                            status.optString("category_name"), status.getString("total_viewer"), status.getString("total_likes")));
                    Glide.with(getActivity()).load(status.getString("status_thumbnail_b")).into((ImageView) view.findViewById(R.id.imageView_status_detail));
                    // A video downloads its video_url; any other type downloads its
                    // status_thumbnail_b, the same picture shown above.
                    String type = status.getString("status_type"), file = status.getString(type.equals("video") ? "video_url" : "status_thumbnail_b");
                    view.findViewById(R.id.button_download_status_detail).setOnClickListener(v -> download(v.getContext(), file, type));
                    // If the child container already holds a fragment, for example one restored
                    // with saved state, it is kept and no second one is added.
                    if (getChildFragmentManager().findFragmentById(R.id.frameLayout_related) != null) return;
                    String layout = status.getString("status_layout");
                    Bundle arguments = new Bundle();
                    arguments.putString("post_id", status.getString("id"));
                    arguments.putString("cat_id", status.getString("cat_id"));
                    arguments.putString("typeLayout", layout);
                    arguments.putString("type", getArguments().getString("type"));
                    // Only the exact layout "Portrait" picks RelatedStatusFragment2; any other
                    // value, including a lowercase one, gets RelatedStatusFragment.
                    Fragment related = layout.equals("Portrait") ? new RelatedStatusFragment2() : new RelatedStatusFragment();
                    related.setArguments(arguments);
                    // commitAllowingStateLoss lets the commit go through even when the answer
                    // comes after the state was saved, where commit would throw.
                    getChildFragmentManager().beginTransaction().replace(R.id.frameLayout_related, related).commitAllowingStateLoss();
                } catch (JSONException e) {
                    appHelper.showMessage(getString(R.string.failed_try_again));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                appHelper.showMessage(getString(R.string.failed_try_again));
            }
        });
        return view;
    }

    /** Saves the status's file in the downloads folder under its StatusItem name and records it, so Downloads lists it. */
    private void download(Context context, String url, String type) {
        StatusItem item = new StatusItem(url, type);
        // All three names are the URL's last path segment, e.g. ".../files/clip.mp4" gives
        // clip.mp4.
        String name = type.equals("video") ? item.getVideoName() : type.equals("gif") ? item.getGifName() : item.getImageName();
        // Videos go to videoStatusDir, and gifs and images go to imageStatusDir.
        new AsyncHttpClient().get(url, new FileAsyncHttpResponseHandler(new File(type.equals("video") ? AppConstants.videoStatusDir : AppConstants.imageStatusDir, name)) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // Recorded only after the file is complete. saveItem ignores a URL already stored,
                // so downloading again adds no second row.
                new ItemRepository(context).saveItem(url, type);
                appHelper.showMessage(context.getString(R.string.saved));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
                // deleteTargetFile removes the partly written file, so no broken file is left in
                // the folder.
                deleteTargetFile();
                appHelper.showMessage(context.getString(R.string.failed_try_again));
            }
        });
    }
}
