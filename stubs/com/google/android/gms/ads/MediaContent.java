// Stand-in for play-services-ads' MediaContent (not served here).
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
