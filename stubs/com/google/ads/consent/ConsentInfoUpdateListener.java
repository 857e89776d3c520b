// Stand-in for the Google consent SDK (com.google.android.ads.consent:consent-library, not served here).
package com.google.ads.consent;

public abstract class ConsentInfoUpdateListener {
    public abstract void onConsentInfoUpdated(ConsentStatus consentStatus);

    public abstract void onFailedToUpdateConsentInfo(String errorDescription);
}
