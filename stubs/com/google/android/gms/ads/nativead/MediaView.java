// Stand-in for play-services-ads' MediaView (not served here): an empty frame, as no ad media ever loads.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }
}
