package com.example.status.Activity;

import androidx.fragment.app.Fragment;

import app.home.StatusDetailFragment;

/** One status: the intent's "bundle" (id, type, status_type, position) and its "title". */
public class ItemDetailsActivity extends FragmentHostActivity {
    @Override
    Fragment createFragment() {
        setTitle(getIntent().getStringExtra("title"));
        StatusDetailFragment fragment = new StatusDetailFragment();
        fragment.setArguments(getIntent().getBundleExtra("bundle"));
        return fragment;
    }
}
