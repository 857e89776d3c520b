// Stand-in for the Google consent SDK (com.google.android.ads.consent:consent-library, not served here).
// Consent is never required here: the user is outside the consent region and the status stays UNKNOWN.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }
}
