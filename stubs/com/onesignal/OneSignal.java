// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal 3.x, not served here): there is no
// push service, only the subscription choice is kept.
package com.onesignal;

public class OneSignal {
    private static boolean subscribed = true;

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }
}
