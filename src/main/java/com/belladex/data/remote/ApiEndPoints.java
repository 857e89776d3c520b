/*
 * Holds the string constants used as request method names, form keys and setting keys, plus one
 * changeable base address. Each constant is a compile-time String literal, so Java copies its
 * value into every class that reads it, and a changed value only takes effect once those classes
 * are recompiled. The address starts as BuildConfig.My_api and is read or replaced only through
 * the nested Companion's getter and setter, in the style of a Kotlin companion object.
 */
package com.belladex.data.remote;

import com.belladex.BuildConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApiEndPoints {

    /**
     * The values, not the constant names, are what other code matches against. Renaming a constant
     * is harmless, but editing its string changes what is looked up or sent.
     */
    public static final String APP_SETTINGS = "app_settings";
    public static final String GET_TRENDING_SUGGESTION_TAGS = "get_trending_suggestion_tags";
    public static final String GET_LANGUAGE = "get_language";
    public static final String PAGE = "page";
    /**
     * PACKAGENAME ("packagename") and PACKAGE_NAME ("package_name") are different strings, so they
     * cannot be merged or swapped.
     */
    public static final String VCODE = "vCode";
    public static final String PACKAGENAME = "packagename";
    public static final String SIGN = "sign";
    public static final String NATIVE_AD_AFTER_ITEM_COUNT = "nativeAdAfterItemCount";
    public static final String LIVE_YOUTUBE_MADINA = "live_youtube_madina";

    public static final String GET_CONTACT = "get_contact";
    public static final String HOME = "home";
    public static final String SINGLE_STATUS = "single_status";
    public static final String STATUS_BY_CAT_ID = "status_by_cat_id";
    public static final String SEARCH_STATUS = "search_status";
    public static final String SEARCH_TEXT = "search_text";
    public static final String CAT_LIST = "cat_list";
    public static final String HOME_CAT_LIST = "home_cat_list";
    public static final String CAT_TO_SHOW = "categoriesToShow";
    public static final String WALLPAPERS_LIST = "wallpapers_list";
    public static final String ISYOUTUBELIVEENABLED = "isYoutubeLiveEnabled";
    public static final String NAAT_VIDEO_STATUS_APP = "khwaja_status_app";
    public static final String METHOD_NAME = "method_name";
    public static final String SALT = "salt";
    public static final String LANG_IDS = "lang_ids";
    public static final String PACKAGE_NAME = "package_name";
    public static final String CAT_ID = "cat_id";

    public static final String APPNAME = "appname";
    public static final String APPICON = "appicon";
    public static final String APPDESCRIPTION = "appDescription";
    public static final String APPLINK = "applink";

    /**
     * Matching on these values is case-sensitive. PORTRAIT is "Portrait" while PORTRAIT_STATUS is
     * "portrait_status", so the two cannot stand in for each other.
     */
    public static final String PORTRAIT = "Portrait";
    public static final String LANDSCAPE = "Landscape";
    public static final String STATUSTYPE = "statusType";
    public static final String LANDSCAPE_STATUS = "landscape_status";
    public static final String IS_HOME_ENABLE = "is_home_enable";
    public static final String STATUS_TYPE_NATIVE_AD = "NativeAd";

    public static final String PORTRAIT_STATUS = "portrait_status";
    public static final String ALL_VIDEO_STATUS = "all_video_status";

    /**
     * Some values differ from their constant names. For example, IS_LANGUAGE_VISIBLE is
     * "isLanguage" and IS_AUTO_SELECT_LANGUAGE is "selectAllLangOnWelcome".
     */
    public static final String IS_LANGUAGE_VISIBLE = "isLanguage";
    public static final String IS_AUTO_SELECT_LANGUAGE = "selectAllLangOnWelcome";
    public static final String URL_WHEN_LAN_SAVED = "url_when_lan_saved";
    public static final String FILTER_VALUE = "filter_value";
    public static final String TYPE = "type";

    public static final String NODE_NAAT_ADVERTISE_INFO = "islamic-status-app-config";
    public static final String NODE_MY_APPS_INFO = "islamic-status-app-exit";
    public static final String STATUS_ID = "status_id";
    public static final String USER_ID = "user_id";

    public static final String CONTACT_SUBJECT = "contact_subject";
    public static final String CONTACT_MSG = "contact_msg";
    public static final String CONTACT_EMAIL = "contact_email";
    public static final String CONTACT_NAME = "contact_name";
    public static final String USER_CONTACT_US = "user_contact_us";
    public static final String GET_PROMOTIONAL_APP = "get_promotional_app";
    public static final String GET_LIVE_LINK = "get_live_link";

    public static final String IS_ADS_ENABLED = "isAdsEnabled";
    public static final String IS_HOME_CATEGORY = "isHomeCategory";
    public static final String IS_BANNER = "isBanner";
    public static final String IS_NATIVE = "isNative";
    public static final String IS_INTERESTIAL = "isInter";
    public static final String IS_ADMOB_ENABLED = "isAdmobEnabled";
    public static final String INTERSTIAL_AD_CLICK_COUNT = "interAdCount";
    public static final String STATUS_SHARE_HN = "hnstatusshare";
    public static final String STATUS_SHARE_EN = "enstatusshare";
    public static final String API_URL = "apiUrl";
    public static final String EXIT_BG_URL = "exitBg";
    public static final String EXIT_TY_MSG_HN = "exitTyMsgHn";
    public static final String EXIT_TY_MSG_EN = "exitTyMsgEn";
    public static final String RATING_DIALOG_TITLE = "ratingTitle";
    public static final String RATING_DIALOG_SUB_TITLE = "ratingSubTitle";
    public static final String RATING_DIALOG_DELAY = "ratingPopupDelay";
    public static final String SHOW_RATING_VALUE = "showRatingValue";

    /**
     * Private, static and reassignable. It starts equal to BuildConfig.My_api and holds whatever
     * the last setUrlWithoutPostFix call stored.
     */
    private static String urlWithoutPostFix = BuildConfig.My_api;

    /**
     * Single shared instance. Java callers reach the address through
     * ApiEndPoints.Companion.getUrlWithoutPostFix() and setUrlWithoutPostFix(...).
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        /**
         * The marker argument is ignored. This constructor only forwards to the private
         * no-argument one, so passing null, as the Companion field does, is expected.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * Returns the current shared address. Before any set call, that is BuildConfig.My_api.
         */
        public final String getUrlWithoutPostFix() {
            return urlWithoutPostFix;
        }

        public final void setUrlWithoutPostFix(String url) {
            // A null url is rejected with an exception before the assignment, so the shared
            // address can never become null through this setter.
            Intrinsics.checkNotNullParameter(url, "<set-?>");
            urlWithoutPostFix = url;
        }
    }
}
