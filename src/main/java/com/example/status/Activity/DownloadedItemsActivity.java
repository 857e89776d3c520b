/*
 * Hosts a SubCategoryFragment titled Downloads, whose only argument is the Landscape layout.
 */
package com.example.status.Activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.home.SubCategoryFragment;
import khwaja.garib.nawaz.ajmer.status.video.R;

/** The saved statuses whose files are still on the device. */
public class DownloadedItemsActivity extends FragmentHostActivity {
    @Override
    Fragment createFragment() {
        setTitle(R.string.downloads);
        Bundle arguments = new Bundle();
        arguments.putString("typeLayout", "Landscape");
        SubCategoryFragment fragment = new SubCategoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
