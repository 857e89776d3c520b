package com.example.status.Activity;

import androidx.fragment.app.Fragment;

import app.home.PortraitStatusFragment;

/** All portrait statuses; the intent's "bundle" holds their list name under "type". */
public class PortraitStatusActivity extends FragmentHostActivity {
    @Override
    Fragment createFragment() {
        return withArguments(new PortraitStatusFragment(), getIntent().getBundleExtra("bundle"), "type");
    }
}
