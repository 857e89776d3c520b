package com.example.status.Util;

import android.os.Environment;

import com.belladex.BuildConfig;
import com.belladex.data.remote.ApiEndPoints;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.status.core.item.AdsConfig;

/** The older version's settings: server URL, response keys, defaults, paths and shared lists. */
public class AppConstants {
    /** The API URL every request posts to; runs and tests point it at another server. */
    public static String SERVER_URL = BuildConfig.My_api;

    /** A response holding this key is an error: "status" ("-2" = blocked) and "message". */
    public static final String ERROR_KEY = "status";
    public static final String DATA_KEY = ApiEndPoints.NAAT_VIDEO_STATUS_APP;

    public static AdsConfig appConfig;
    public static int interstitialClicks = 3;
    public static int rewardedClicks = 3;

    public static final boolean LANGUAGE_ENABLED = true;
    public static final boolean HOME_CATEGORY_ENABLED = true;

    public static List<File> statusImages = new ArrayList<>();
    public static List<File> downloadedImages = new ArrayList<>();

    public static final String regularLegacyPath = "WhatsApp/Media/.Statuses";
    public static final String regularScopedPath = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    public static final String businessLegacyPath = "WhatsApp Business/Media/.Statuses";
    public static final String businessScopedPath = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
    public static final String downloadsPath = new File(Environment.getExternalStorageDirectory(), "Download/StatusApp").getAbsolutePath();
    public static final String videoStatusDir = downloadsPath + "/Video";
    public static final String imageStatusDir = downloadsPath + "/Image";
}
