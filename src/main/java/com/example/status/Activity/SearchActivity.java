package com.example.status.Activity;

import androidx.fragment.app.Fragment;

import app.home.SearchFragment;

/** Search results for the intent's "bundle" (search_menu, typeLayout). */
public class SearchActivity extends FragmentHostActivity {
    @Override
    Fragment createFragment() {
        return withArguments(new SearchFragment(), getIntent().getBundleExtra("bundle"), "search_menu");
    }
}
