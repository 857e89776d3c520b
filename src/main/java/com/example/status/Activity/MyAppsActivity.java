/*
 * Lists promoted apps as tappable rows. The list comes ready-made in the "MoreAppsArray" extra or,
 * when that is absent, from a get_promotional_app request whose categoryList entries become
 * MoreAppItem objects; both paths end in show(), which adds one row per app.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.status.Util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.status.core.item.MoreAppItem;
import khwaja.garib.nawaz.ajmer.status.video.R;

/**
 * The promoted apps of "MoreAppsArray" (or, without it, get_promotional_app); a tap opens the
 * app's link. "MoreApps" false means the app is being left: the title thanks the user.
 */
public class MyAppsActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to true, so a plain launch gets the more-apps title and only an
        // explicit false gives the thanks title.
        setTitle(getIntent().getBooleanExtra("MoreApps", true) ? R.string.more_apps : R.string.thanks_for_using);
        List<MoreAppItem> apps = getIntent().getParcelableArrayListExtra("MoreAppsArray");
        if (apps != null) {
            show(apps);
            // Returning here skips the request when the caller already supplied the list.
            return;
        }
        post(request("get_promotional_app"), response -> {
            // Expected shape: the DATA_KEY object holds a categoryList array whose objects carry
            // appname, appDescription and applink strings.
            JSONArray array = response.getJSONObject(AppConstants.DATA_KEY).getJSONArray("categoryList");
            List<MoreAppItem> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                MoreAppItem app = new MoreAppItem();
                app.setAppName(json.getString("appname"));
                app.setAppDescription(json.getString("appDescription"));
                app.setAppLink(json.getString("applink"));
                list.add(app);
            }
            show(list);
        });
    }

    private void show(List<MoreAppItem> apps) {
        for (MoreAppItem app : apps) {
            // Each lambda captures its own loop variable, so every row opens its own app's link.
            addRow(app.getAppName() + "\n" + app.getAppDescription())
                    .setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppLink()))));
        }
    }
}
