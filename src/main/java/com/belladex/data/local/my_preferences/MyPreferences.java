/*
 * Typed getters and setters over one private preferences file, where each getter supplies its own
 * default when its key is absent. For example, the ad switches default to false, while home
 * category and live default to true. Every write goes through apply(), so the in-memory value
 * changes at once and the disk write follows in the background.
 */
package com.belladex.data.local.my_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.belladex.data.local.model.AppConfigSetting;
import com.belladex.data.remote.ApiEndPoints;

/**
 * The app's stored settings and session values, one SharedPreferences file. The ads and home
 * switches come from the app_settings answer (saveAppConfig).
 */
public class MyPreferences {
    private final SharedPreferences prefs;

    public MyPreferences(Context context) {
        // Android returns one shared instance per file name, so separate MyPreferences objects see
        // the same values.
        prefs = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
    }

    /** Keeps the switches the screens read from the server's settings. */
    public void saveAppConfig(AppConfigSetting config) {
        // One editor collects every value so they are applied together. putString with a null
        // value removes the key, so a missing count or share text falls back to the getters'
        // defaults of "6" and "".
        SharedPreferences.Editor editor = prefs.edit()
                .putBoolean(ApiEndPoints.IS_ADS_ENABLED, config.isAdsEnabled())
                .putBoolean(ApiEndPoints.IS_ADMOB_ENABLED, config.isAdmobEnabled())
                .putBoolean(ApiEndPoints.IS_NATIVE, config.isNative())
                .putBoolean(ApiEndPoints.IS_HOME_CATEGORY, config.isHomeCategory())
                .putBoolean(ApiEndPoints.ISYOUTUBELIVEENABLED, config.isYoutubeLiveEnabled())
                .putString(ApiEndPoints.NATIVE_AD_AFTER_ITEM_COUNT, config.getNativeAdAfterItemCount())
                .putString(ApiEndPoints.STATUS_SHARE_HN, config.getHnstatusshare())
                .putString(ApiEndPoints.STATUS_SHARE_EN, config.getEnstatusshare());
        // A null or empty apiUrl leaves any URL stored earlier in place instead of clearing it.
        if (config.getApiUrl() != null && !config.getApiUrl().isEmpty()) editor.putString(ApiEndPoints.API_URL, config.getApiUrl());
        editor.apply();
    }

    public boolean isLogin() { return prefs.getBoolean("isLogin", false); }
    public void setLogin(boolean login) { prefs.edit().putBoolean("isLogin", login).apply(); }
    public String getProfileId() { return prefs.getString("profileId", "0"); }

    /**
     * These JSON strings are stored exactly as given, and "" comes back when nothing has been
     * saved.
     */
    public String getStatusModel() { return prefs.getString("statusModel", ""); }
    public void setStatusModel(String json) { prefs.edit().putString("statusModel", json).apply(); }
    public String getCategoryModel() { return prefs.getString("categoryModel", ""); }
    public void setCategoryModel(String json) { prefs.edit().putString("categoryModel", json).apply(); }

    public boolean isAdsEnabled() { return prefs.getBoolean(ApiEndPoints.IS_ADS_ENABLED, false); }
    public boolean isAdmobEnabled() { return prefs.getBoolean(ApiEndPoints.IS_ADMOB_ENABLED, false); }
    public boolean isNative() { return prefs.getBoolean(ApiEndPoints.IS_NATIVE, false); }
    /**
     * Kept as the server's text; HomeRepo parses it and skips native ads when it is not a number.
     */
    public String getNativeAdAfterItemCount() { return prefs.getString(ApiEndPoints.NATIVE_AD_AFTER_ITEM_COUNT, "6"); }
    public boolean getShowPersonalisedAds() { return prefs.getBoolean("showPersonalisedAds", true); }
    public void setShowPersonalisedAds(boolean show) { prefs.edit().putBoolean("showPersonalisedAds", show).apply(); }

    /**
     * These two default to true, matching AppConfigSetting, so both sections count as enabled
     * before any config is saved.
     */
    public boolean isHomeCategory() { return prefs.getBoolean(ApiEndPoints.IS_HOME_CATEGORY, true); }
    public boolean isLiveYoutubeHomeEnabled() { return prefs.getBoolean(ApiEndPoints.ISYOUTUBELIVEENABLED, true); }

    /** The stored API URL, else the build's (or the one set on ApiEndPoints). */
    public String getApiUrl() {
        String url = prefs.getString(ApiEndPoints.API_URL, "");
        // The check is isEmpty rather than null because "" is the default passed to getString.
        return url.isEmpty() ? ApiEndPoints.Companion.getUrlWithoutPostFix() : url;
    }

    /** Comma-separated language ids; "" for all languages. */
    public String getLanguageIds() { return prefs.getString(ApiEndPoints.LANG_IDS, ""); }
    /**
     * Stored exactly as given; HomeRepo's call() sends this string as lang_ids with every request.
     */
    public void setLanguageIds(String ids) { prefs.edit().putString(ApiEndPoints.LANG_IDS, ids).apply(); }
    public boolean getLanguageHindiSelected() { return prefs.getBoolean("languageHindiSelected", false); }
    public String getStatusShareHn() { return prefs.getString(ApiEndPoints.STATUS_SHARE_HN, ""); }
    public String getStatusShareEn() { return prefs.getString(ApiEndPoints.STATUS_SHARE_EN, ""); }

    /**
     * The live video ids and thumbnail URL are each "" until set.
     */
    public String getMakkahLiveVideoId() { return prefs.getString("makkahLiveVideoId", ""); }
    public void setMakkahLiveVideoId(String id) { prefs.edit().putString("makkahLiveVideoId", id).apply(); }
    public String getMakkahLivethumbNail() { return prefs.getString("makkahLivethumbNail", ""); }
    public void setMakkahLivethumbNail(String url) { prefs.edit().putString("makkahLivethumbNail", url).apply(); }
    public String getMakkahLiveMorePageVideoId() { return prefs.getString("makkahLiveMorePageVideoId", ""); }
    public void setMakkahLiveMorePageVideoId(String id) { prefs.edit().putString("makkahLiveMorePageVideoId", id).apply(); }
}
