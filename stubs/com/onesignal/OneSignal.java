// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal 3.x, not served here): there is no
// push service, so the subscription choice goes nowhere.
package com.onesignal;

public class OneSignal {
    public static void setSubscription(boolean enable) {}
}
