/*
 * Shows one row of privacy text with the privacy link resource formatted into it, and Linkify
 * makes the web addresses in that row tappable.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.text.util.Linkify;

import khwaja.garib.nawaz.ajmer.status.video.R;

/** Where the privacy policy is, as a link. */
public class PrivacyPolice extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.privacy_policy);
        Linkify.addLinks(addRow(getString(R.string.privacy_text, getString(R.string.admob_privacy_link))), Linkify.WEB_URLS);
    }
}
