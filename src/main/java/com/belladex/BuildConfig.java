package com.belladex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "khwaja.garib.nawaz.ajmer.status.video";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "16";
  public static final String Admob_native = "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_AD_UNIT_ID";
  public static final String Admob_banner = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
  public static final String Admob_inter = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";
  public static final String My_api = "http://video.example/api.php/";
  public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
}
