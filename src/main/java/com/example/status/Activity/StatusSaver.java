package com.example.status.Activity;

import androidx.fragment.app.Fragment;

import app.home.StatusListFragment;
import khwaja.garib.nawaz.ajmer.status.video.R;

/** The WhatsApp statuses on the device (extras waType "regular"/"business", type "status"). */
public class StatusSaver extends FragmentHostActivity {
    @Override
    Fragment createFragment() {
        setTitle(R.string.whatsapp_status);
        StatusListFragment fragment = new StatusListFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
