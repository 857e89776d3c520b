package com.example.status.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;

import khwaja.garib.nawaz.ajmer.status.video.R;

/** A screen that shows one of the older version's fragments in frameLayout_main under a toolbar. */
abstract class FragmentHostActivity extends AppCompatActivity {

    /** The fragment to show, with its arguments. */
    abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar_host));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_main, createFragment()).commit();
        }
    }

    /** The fragment with these arguments, titled with the string under titleKey. */
    Fragment withArguments(Fragment fragment, Bundle arguments, String titleKey) {
        fragment.setArguments(arguments);
        setTitle(arguments.getString(titleKey));
        return fragment;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
