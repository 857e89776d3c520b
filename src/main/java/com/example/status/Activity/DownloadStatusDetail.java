package com.example.status.Activity;

import android.os.Bundle;

import com.example.status.Util.AppConstants;

/** One saved status picture ("position" in the downloads list). */
public class DownloadStatusDetail extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusDetail.show(this, AppConstants.downloadedImages);
    }
}
