// Stand-in for play-services-ads' AdView (not served here): an empty banner frame; loadAd never fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize adSize) {}
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    /** No ad network here: nothing is shown. */
    public void loadAd(AdRequest request) {}
}
