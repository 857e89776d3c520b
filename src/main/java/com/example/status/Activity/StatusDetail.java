/*
 * Displays one file from the shared AppConstants.statusImages list, chosen by the intent's
 * "position" extra. The list layout's button becomes Save, which copies that file into
 * AppConstants.downloadsPath under the same name. show() returns the file so the Save handler can
 * copy it.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.status.Util.AppConstants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import khwaja.garib.nawaz.ajmer.status.video.R;

/** One WhatsApp status picture ("position" in the status list); Save copies it to the downloads. */
public class StatusDetail extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = show(this, AppConstants.statusImages);
        Button save = findViewById(R.id.button_list);
        save.setText(R.string.save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(v -> {
            File target = new File(AppConstants.downloadsPath, file.getName());
            try {
                // Creates the download folder and any missing parents, and does nothing when the
                // folder already exists.
                Files.createDirectories(target.getParentFile().toPath());
                // REPLACE_EXISTING lets a second save of the same file overwrite the first;
                // without it the copy would throw FileAlreadyExistsException and land in the
                // failure branch.
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                appHelper.showMessage(getString(R.string.saved));
            } catch (IOException e) {
                appHelper.showMessage(getString(R.string.failed_try_again));
            }
        });
    }

    /** Shows the picture at the intent's "position" of the list, titled with its name. */
    static File show(ListActivity activity, List<File> files) {
        // The index defaults to 0 and must be inside the list, so the list must still hold what
        // the caller saw when it passed the position.
        File file = files.get(activity.getIntent().getIntExtra("position", 0));
        activity.setTitle(file.getName());
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        activity.rows.addView(image);
        Glide.with(activity).load(file).into(image);
        return file;
    }
}
