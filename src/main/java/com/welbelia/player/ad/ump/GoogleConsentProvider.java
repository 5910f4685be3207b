/*
 * Asks Google's User Messaging Platform for consent and turns its outcome into GSConsentManager
 * states. init must run before canShowAds or requestConsent, which both read the consent
 * information it fetches. init fetches that information for GSPlayerActivity.Instance, so the
 * activity must already be created. A request reports PENDING at once, then OBTAINED or REJECTED
 * after the info update and any form, depending on whether ads may be requested. An error at
 * either step reports UNKNOWN instead.
 */
package com.welbelia.player.ad.ump;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.ad.base.GSConsentManager;
import com.welbelia.player.ad.base.GSConsentManager.ConsentState;
import com.welbelia.player.ad.base.GSConsentProvider;

// Consent through Google's User Messaging Platform, selected when GSCMPProvider is "google".
public class GoogleConsentProvider extends GSConsentProvider {
    private static final String LOG_TAG = "GSConsent";
    private ConsentInformation _consentInformation;

    @Override
    public void init() {
        _consentInformation = UserMessagingPlatform.getConsentInformation(GSPlayerActivity.Instance);
    }

    @Override
    public boolean canShowAds() {
        return _consentInformation.canRequestAds();
    }

    @Override
    public void requestConsent() {
        // Reported before the update is requested, so listeners learn a request is under way
        // before any callback reports its outcome.
        GSConsentManager.updatePrivateDataConsentState(ConsentState.PENDING);
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(GSConsentManager.isChildDirected())
                .build();
        _consentInformation.requestConsentInfoUpdate(GSPlayerActivity.Instance, parameters,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(GSPlayerActivity.Instance, formError -> {
                    // A form error gives UNKNOWN rather than REJECTED, so a failed form is never
                    // recorded as a refusal.
                    if(formError != null) {
                        reportError(formError);
                    } else {
                        GSConsentManager.updatePrivateDataConsentState(
                                _consentInformation.canRequestAds() ? ConsentState.OBTAINED : ConsentState.REJECTED);
                    }
                }),
                this::reportError);
    }

    /**
     * Shared by info-update failures and form errors; it logs the message and resets the state to
     * UNKNOWN.
     */
    private void reportError(FormError formError) {
        Log.e(LOG_TAG, "Consent request failed: " + formError.getMessage());
        GSConsentManager.updatePrivateDataConsentState(ConsentState.UNKNOWN);
    }
}
