package com.example.status.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.listener.StatusClickListener;
import app.status.core.listener.FullscreenListener;
import khwaja.garib.nawaz.ajmer.status.video.R;

/**
 * The older version's helper around its host activity: the settings store and its keys, the
 * network and WhatsApp checks, messages and the "-2" (blocked) dialog. It travels in a Bundle as a
 * Parcelable (to the exit dialog); the receiver attaches it to its own activity again.
 */
public class AppHelper implements Parcelable {
    public final String loginKey = "is_login";
    public final String userIdKey = "user_id";
    public final String languageIdsKey = "lang_ids";
    public final String notificationKey = "notification";

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    private Activity activity;

    public AppHelper(Activity activity, StatusClickListener clickListener, Object unused, FullscreenListener fullscreenListener) {
        if (activity != null) attach(activity);
    }

    public AppHelper(Activity activity, StatusClickListener clickListener) {
        this(activity, clickListener, null, null);
    }

    public AppHelper(Activity activity) {
        this(activity, null, null, null);
    }

    public void attach(Activity activity) {
        this.activity = activity;
        preferences = activity.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isWhatsAppInstalled() {
        return isInstalled("com.whatsapp");
    }

    public boolean isWhatsAppBusinessInstalled() {
        return isInstalled("com.whatsapp.w4b");
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Status "-2": the server refuses this app; the message is shown and OK closes the app. */
    public void showBlockedDialog(String message) {
        if (activity.isFinishing()) return;
        new MaterialAlertDialogBuilder(activity, R.style.DialogTheme)
                .setMessage(Html.fromHtml(message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finishAffinity())
                .show();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    public static final Creator<AppHelper> CREATOR = new Creator<AppHelper>() {
        @Override
        public AppHelper createFromParcel(Parcel in) {
            return new AppHelper(null);
        }

        @Override
        public AppHelper[] newArray(int size) {
            return new AppHelper[size];
        }
    };
}
