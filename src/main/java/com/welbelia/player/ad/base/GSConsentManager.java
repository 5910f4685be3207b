/*
 * Holds the app-wide consent state and child-directed flag, and hands consent collection to a
 * provider chosen at init time from a resource string. init must run first: it sets the
 * child-directed flag, creates the provider by reflection and only then creates the change-event
 * support. Listeners registered before that are dropped. Providers report results through
 * updatePrivateDataConsentState, which stores the state, calls GSAdFactory.updateConsentState and
 * notifies listeners. AdmobCommon turns isConsentGiven into its restricted-data preference.
 */
package com.welbelia.player.ad.base;

import android.content.res.Resources;
import android.util.Log;

import com.welbelia.common.GSAdFactory;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.R;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class GSConsentManager {
    private static final String LOG_TAG = "GSConsent";

    public enum ConsentState {
        INITIAL(-3),
        UNKNOWN(-2),
        PENDING(-1),
        OBTAINED(1),
        REJECTED(0);

        private final int value;

        private ConsentState(int value) {
            this.value = value;
        }

        /**
         * Inverse of getValue; any value outside -3..1 maps to INITIAL, e.g. getByValue(7) returns
         * INITIAL.
         */
        public static ConsentState getByValue(int value) {
            switch(value) {
                case -3:
                    return INITIAL;
                case -2:
                    return UNKNOWN;
                case -1:
                    return PENDING;
                case 0:
                    return REJECTED;
                case 1:
                    return OBTAINED;
                default:
                    return INITIAL;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Stays INITIAL until a provider reports a state; only OBTAINED counts as consent.
     */
    private static ConsentState CONSENT_STATE =  ConsentState.INITIAL;
    private static boolean IS_CHILD_DIRECTED = false;

    private static GSConsentProvider _consentProvider;
    private static PropertyChangeSupport _pcs;

    public static void init() {
        try {
            Resources resources = GSPlayerActivity.Instance.getResources();
            String cmpProviderName = resources.getString(R.string.GSCMPProvider);
            // The app is child-directed if either the general or the Admob flag is set, e.g. false
            // and true gives true.
            Boolean isChildDirected = resources.getBoolean(R.bool.GSChildDirected);
            Boolean isAdmobChildDirected = resources.getBoolean(R.bool.GSAdmobChildDirected);
            GSConsentManager.updateIsChildDirected(isChildDirected || isAdmobChildDirected);

            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG,"Finding CMP provider: " + cmpProviderName);
            }

            String consentProvider;
            // Any name other than google, compared ignoring case, falls back to the base provider
            // class.
            if("google".equalsIgnoreCase(cmpProviderName)) {
                consentProvider = "com.welbelia.player.ad.ump.GoogleConsentProvider";
            } else {
                consentProvider = "com.welbelia.player.ad.base.GSConsentProvider";
            }

            Class cls = Class.forName(consentProvider);
            if(cls != null) {
                Log.i(LOG_TAG,"Create consent manager object object for: " + cmpProviderName);
                // Calls the first public constructor with no arguments, so a provider whose
                // constructor needs parameters throws here and is caught below.
                _consentProvider = (GSConsentProvider) cls.getConstructors()[0].newInstance();
                _consentProvider.init();
                // The provider is the event source. Because this is created after the provider's
                // init, consent changes reported during that init fire no event.
                _pcs = new PropertyChangeSupport(_consentProvider);
            } else {
                Log.e(LOG_TAG, "Class Not Found For: " + consentProvider);
            }
        } catch (Exception e) {
            // If the provider could not be constructed it stays null: canShowAds then returns true
            // and requestConsent only logs.
            Log.e(LOG_TAG, "Unable to create consent mananger class " + e.getMessage());
        }
    }

    public static void updatePrivateDataConsentState(ConsentState state) {
        ConsentState oldState = CONSENT_STATE;
        CONSENT_STATE = state;
        // The new state is stored before GSAdFactory is told, so isConsentGiven already returns
        // the new answer during that call.
        GSAdFactory.updateConsentState();
        if(_pcs != null) {
            // PropertyChangeSupport skips the event when the old and new states are equal, so
            // repeated reports of one state notify nobody.
            _pcs.firePropertyChange("consentState", oldState, state);
        }
    }

    public static boolean canShowAds() {
        if(_consentProvider != null) {
            return _consentProvider.canShowAds();
        }
        return true;
    }

    public static boolean isConsentGiven() {
        // Child-directed overrides any stored state, so even OBTAINED reports no consent.
        if(IS_CHILD_DIRECTED == true) {
            return false;
        }
        return CONSENT_STATE == ConsentState.OBTAINED;
    }

    public static void updateIsChildDirected(boolean isChildDirected) {
        // Stored before GSAdFactory.updateChildDirected is called, so isChildDirected already
        // returns the new value during that call.
        IS_CHILD_DIRECTED = isChildDirected;
        GSAdFactory.updateChildDirected();
    }

    public static boolean isChildDirected() {
        return IS_CHILD_DIRECTED;
    }

    public static void requestConsent() {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, "GSConsentProvider.requestConsent");
        }

        if(_consentProvider != null) {
            _consentProvider.requestConsent();
        } else {
            Log.d(LOG_TAG, "No Consent Provder Configured");
        }
    }

    /**
     * Has no effect before init has created the event support.
     */
    public static void registerConsentListener(PropertyChangeListener listener) {
        if(_pcs != null) {
            _pcs.addPropertyChangeListener(listener);
        }
    }

    public static void deregisterConsentListener(PropertyChangeListener listener) {
        if(_pcs != null) {
            _pcs.removePropertyChangeListener(listener);
        }
    }
}
