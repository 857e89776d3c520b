/*
 * Base for the simple screens. onCreate inflates activity_list, sets the toolbar with an up arrow,
 * and creates the AppHelper, rows container and progress bar that subclasses use after calling
 * super. request builds the JSON body, and post sends it encoded, shows the progress bar meanwhile
 * and hands only non-error answers to the Answer callback.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.status.Util.AppConstants;
import com.example.status.Util.AppHelper;
import com.example.status.Util.DataEncoder;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import khwaja.garib.nawaz.ajmer.status.video.R;

/** A plain screen of rows under a toolbar (activity_list), with the older version's server call. */
abstract class ListActivity extends AppCompatActivity {
    AppHelper appHelper;
    LinearLayout rows;
    ProgressBar progressBar;

    /**
     * Callback for a successful, error-free answer. A JSONException it throws is caught by post
     * and shown as the generic failure message.
     */
    interface Answer {
        void onData(JSONObject response) throws JSONException;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar_host));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appHelper = new AppHelper(this);
        rows = findViewById(R.id.linearLayout_list);
        progressBar = findViewById(R.id.progressbar_list);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    TextView addRow(CharSequence text) {
        TextView row = new TextView(this);
        row.setText(text);
        // The padding is in raw pixels, 24 above and below each row.
        row.setPadding(0, 24, 0, 24);
        rows.addView(row);
        return row;
    }

    /** A request with the base keys and method_name. */
    JsonObject request(String method) {
        // The base keys come from serialising a DataEncoder made for this activity with Gson, and
        // method_name is then added on top.
        JsonObject request = (JsonObject) new Gson().toJsonTree(new DataEncoder(this));
        request.addProperty("method_name", method);
        return request;
    }

    /** Posts the request; an error answer ("-2": the blocked dialog) or a failure shows its message. */
    void post(JsonObject request, Answer answer) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        // The whole JSON is sent as one form field named data, after passing through
        // DataEncoder.encode.
        params.put("data", DataEncoder.encode(request.toString()));
        new AsyncHttpClient().post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject response = new JSONObject(new String(responseBody));
                    // An answer with the error key never reaches the callback. Status "-2" opens
                    // the blocked dialog, and any other error shows its message.
                    if (!response.has(AppConstants.ERROR_KEY)) answer.onData(response);
                    else if (response.getString("status").equals("-2")) appHelper.showBlockedDialog(response.getString("message"));
                    else appHelper.showMessage(response.getString("message"));
                } catch (JSONException e) {
                    // Unparsable bodies, missing fields and JSONExceptions thrown by the callback
                    // all end here.
                    appHelper.showMessage(getString(R.string.failed_try_again));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The bar is hidden on failure too, and the same generic message is shown as for a
                // parse error.
                progressBar.setVisibility(View.GONE);
                appHelper.showMessage(getString(R.string.failed_try_again));
            }
        });
    }
}
