/*
 * Has no screen of its own: it builds a text/plain share intent, shows it through a chooser and
 * finishes at once.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import khwaja.garib.nawaz.ajmer.status.video.R;

/** Shares the app's store link through the system share sheet, then closes. */
public class ShareAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, getString(R.string.app_name), getPackageName()));
        startActivity(Intent.createChooser(share, getString(R.string.share_app)));
        // Finishing right away works because the chooser runs as its own activity; this one only
        // built the intent.
        finish();
    }
}
