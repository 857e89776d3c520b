/*
 * Shows one row built from the about_text template, filled with the app name and the installed
 * version name. If the package lookup fails, the version is left empty and the screen still opens.
 */
package com.example.status.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import khwaja.garib.nawaz.ajmer.status.video.R;

/** The app's name, version and what it offers. */
public class AboutUs extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_us);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        addRow(getString(R.string.about_text, getString(R.string.app_name), version));
    }
}
