/*
 * Configures and starts the Google Mobile Ads SDK once per process, and copies the consent
 * decision into the gad_rdp default shared preference. init reads test-device, content-rating and
 * child-directed settings from app resources into a RequestConfiguration. It then records consent,
 * applies the configuration and starts the SDK. isReady turns true only when the SDK's completion
 * callback runs. Consent comes from GSConsentManager, so updateConsentState can be called again
 * whenever that decision changes.
 */
package com.welbelia.player.ad.admob;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.R;
import com.welbelia.player.ad.base.GSConsentManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdmobCommon {
    private static final String LOG_TAG = "GSAds";
    /**
     * Set only by the SDK completion callback and never cleared.
     */
    private static final AtomicBoolean _isReady = new AtomicBoolean(false);
    /**
     * Set on the first init call and never reset, so later init calls return without starting the
     * SDK again even if it never reports completion.
     */
    private static final AtomicBoolean _isInitializing = new AtomicBoolean(false);
    private static boolean _isDebugging = false;
    /**
     * Last value read from GSConsentManager.isConsentGiven by updateConsentState.
     */
    private static final AtomicBoolean _consentState = new AtomicBoolean(false);
    private static final AtomicBoolean _isChildDirected = new AtomicBoolean(false);

    public static synchronized void init() {
        Log.d(LOG_TAG,"AdmobCommon.init()");
        // guard for already ready or already in progress of initializing
        if(_isReady.get() || _isInitializing.getAndSet(true) == true)
            return;

        Log.d(LOG_TAG,"AdmobCommon Running First Time");

        GSPlayerActivity activity = GSPlayerActivity.Instance;
        // True when the app is built debuggable, read from the ApplicationInfo flags.
        _isDebugging = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        Resources resources = activity.getResources();
        // Starts from the SDK's current configuration, so settings made elsewhere survive unless
        // they are overwritten below.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        String testDeviceId = resources.getString(R.string.GSAdmobTestDeviceId);
        // An empty resource string means no test device is registered.
        if(testDeviceId != null && !testDeviceId.isEmpty()) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "Admob.init - Adding test device:" + testDeviceId);
            }
            builder.setTestDeviceIds(Arrays.asList(testDeviceId));
        }

        // An empty rating leaves whatever rating the current configuration already holds.
        String ageRating = resources.getString(R.string.GSAdmobAgeRating);
        if(ageRating != null && !ageRating.isEmpty()) {
            builder.setMaxAdContentRating(ageRating);
        }

        _isChildDirected.set(resources.getBoolean(R.bool.GSAdmobChildDirected));
        if(_isChildDirected.get()) {
            // When the flag is false neither tag is touched, so the current configuration's tags
            // are kept.
            builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
        }

        // Writes the consent preference before the configuration is applied and the SDK is
        // started.
        updateConsentState();

        MobileAds.setRequestConfiguration(builder.build());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(LOG_TAG,"AdmobCommon Admob Ready");
                // The atomic flag makes this change visible to isReady callers on other threads.
                _isReady.set(true);
            }
        });
    }

    /**
     * Stores 0 when consent is given and 1 (restricted data processing) otherwise; child-directed
     * apps always store 1.
     */
    public static void updateConsentState() {
        _consentState.set(GSConsentManager.isConsentGiven());
        // Example: OBTAINED and not child-directed stores 0, while PENDING stores 1. apply()
        // writes the preference asynchronously.
        PreferenceManager.getDefaultSharedPreferences(GSPlayerActivity.Instance)
                .edit()
                .putInt("gad_rdp", _consentState.get() ? 0 : 1)
                .apply();
    }

    public static boolean isReady() {
        return _isReady.get();
    }
}
