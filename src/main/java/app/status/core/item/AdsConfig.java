/*
 * An immutable holder. The constructor takes the settings in the server's order and keeps the app
 * name, the publisher id and the interstitial and rewarded click values as final fields. The
 * getters return these unchanged.
 */
package app.status.core.item;

/** The ad settings the server sent with app_settings. */
public class AdsConfig {
    private final String appName, publisherId, interstitialAdClick, rewardedVideoClick;

    public AdsConfig(String appName, String publisherId, String bannerAdType, String bannerAdId,
                     String interstitialAdType, String interstitialAdId, String interstitialAdClick,
                     String rewardedVideoAdsId, String rewardedVideoClick, String spinnerOpt,
                     boolean showBanner, boolean showInterstitial, boolean showNative, boolean showRewarded) {
        this.appName = appName;
        this.publisherId = publisherId;
        this.interstitialAdClick = interstitialAdClick;
        this.rewardedVideoClick = rewardedVideoClick;
    }

    public String getAppName() { return appName; }

    public String getPublisherId() { return publisherId; }

    public String getInterstitialAdClick() { return interstitialAdClick; }

    public String getRewardedVideoClick() { return rewardedVideoClick; }
}
