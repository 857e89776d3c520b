package com.example.status.Activity;

import androidx.fragment.app.Fragment;

import app.home.SubCategoryFragment2;

/** The statuses of one category; the intent's "bundle" holds id, category_name, type, typeLayout. */
public class CategoryDetailsActivity extends FragmentHostActivity {
    @Override
    Fragment createFragment() {
        return withArguments(new SubCategoryFragment2(), getIntent().getBundleExtra("bundle"), "category_name");
    }
}
