package com.welbelia.player.ad.base;

// The base provider, used when no consent platform is named: nothing to set up or ask.
public class GSConsentProvider {
    public void init() {
    }

    public boolean canShowAds() {
        return true;
    }

    public void requestConsent() {
        GSConsentManager.updatePrivateDataConsentState(GSConsentManager.ConsentState.UNKNOWN);
    }
}
