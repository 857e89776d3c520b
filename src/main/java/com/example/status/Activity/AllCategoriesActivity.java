/*
 * Lists all categories in a three-column grid. It posts a cat_list request filtered by the stored
 * language ids, builds a CategoryItem for each entry in the answer's data array, and only then
 * sets the adapter. A tap opens CategoryDetailsActivity with the category's id and name, the type
 * this screen was started with, and a Landscape layout.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.AppConstants;
import com.example.status.Util.GridSpacingDecoration;
import com.example.status.adapter.CategoryAdapter;
import com.example.status.item.CategoryItem;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import khwaja.garib.nawaz.ajmer.status.video.R;

/** Every category (cat_list in the stored languages); a tile opens the category's statuses. */
public class AllCategoriesActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.all_categories);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.addItemDecoration(new GridSpacingDecoration(3, 4, true));
        rows.addView(grid);
        List<CategoryItem> categories = new ArrayList<>();
        // The starting intent must carry a bundle under "bundle"; without it this line throws.
        String type = getIntent().getBundleExtra("bundle").getString("type");
        JsonObject request = request("cat_list");
        // The ids are sent as the comma-joined string the Language screen saves. With none stored,
        // an empty string is sent.
        request.addProperty("lang_ids", appHelper.preferences.getString(appHelper.languageIdsKey, ""));
        post(request, response -> {
            JSONArray array = response.getJSONArray(AppConstants.DATA_KEY);
            for (int i = 0; i < array.length(); i++) {
                JSONObject c = array.getJSONObject(i);
                categories.add(new CategoryItem(c.getString("cid"), c.getString("category_name"), c.getString("category_image"),
                        c.getString("category_image_thumb"), c.getString("start_color"), c.getString("end_color")));
            }
            // The adapter is built inside the answer, so the grid stays empty until the server
            // replies, and a failed request leaves it empty.
            grid.setAdapter(new CategoryAdapter(appHelper, this, categories, type, (position, name, listType, statusType, id, image) -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("category_name", name);
                bundle.putString("type", type);
                bundle.putString("typeLayout", "Landscape");
                startActivity(new Intent(this, CategoryDetailsActivity.class).putExtra("bundle", bundle).putExtra("id", id).putExtra("category_name", name));
            }));
        });
    }
}
