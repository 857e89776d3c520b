/*
 * Builds one check box per language from the get_language answer, ticking those whose id is in the
 * stored comma-separated list. The Save button appears only after the answer arrives, so nothing
 * can be saved while loading or after a failed request.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.example.status.Util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import khwaja.garib.nawaz.ajmer.status.video.R;

/**
 * The languages (get_language) as check boxes, ticked for the stored ids; Save stores the ticked
 * ids ("3,5") and returns RESULT_OK, so the caller can reload.
 */
public class Language extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.language);
        // Splitting an empty stored value gives a single empty string, which matches no language
        // id, so nothing starts ticked.
        List<String> stored = Arrays.asList(appHelper.preferences.getString(appHelper.languageIdsKey, "").split(","));
        List<CheckBox> boxes = new ArrayList<>();
        post(request("get_language"), response -> {
            JSONArray languages = response.getJSONArray(AppConstants.DATA_KEY);
            for (int i = 0; i < languages.length(); i++) {
                JSONObject language = languages.getJSONObject(i);
                CheckBox box = new CheckBox(this);
                box.setText(language.getString("language_name"));
                // The tag carries the language id, so Save can read it from the box alone.
                box.setTag(language.getString("id"));
                box.setChecked(stored.contains(language.getString("id")));
                rows.addView(box);
                boxes.add(box);
            }
            Button save = findViewById(R.id.button_list);
            save.setText(R.string.save);
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(v -> {
                List<String> ids = new ArrayList<>();
                for (CheckBox box : boxes) if (box.isChecked()) ids.add((String) box.getTag());
                // commit writes synchronously, so the ids are stored before the caller reacts to
                // RESULT_OK. With no box ticked, an empty string is stored.
                appHelper.editor.putString(appHelper.languageIdsKey, String.join(",", ids)).commit();
                setResult(RESULT_OK);
                finish();
            });
        });
    }
}
