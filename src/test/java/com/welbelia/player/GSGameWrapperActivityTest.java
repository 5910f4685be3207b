/*
 * Robolectric tests that launch GSGameWrapperActivity and check the consent manager's state and
 * listeners, Admob set-up, and the gad_rdp value kept in default shared preferences. Several tests
 * launch twice to show that a new launch rereads settings and resets consent. Others register a
 * listener and compare what it heard, in order.
 */
package com.welbelia.player;

import static com.welbelia.player.ad.base.GSConsentManager.*;
import static com.welbelia.player.ad.base.GSConsentManager.ConsentState.*;
import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.ad.admob.AdmobCommon;
import com.welbelia.player.ad.base.GSConsentProvider;
import com.welbelia.player.ad.ump.GoogleConsentProvider;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GSGameWrapperActivityTest {
    /**
     * Collects, in order, what listeners hear; _listener adds each event's new value.
     */
    final List<Object> _heard = new ArrayList<>();
    final PropertyChangeListener _listener = event -> _heard.add(event.getNewValue());

    static GSGameWrapperActivity launch() {
        return Robolectric.buildActivity(GSGameWrapperActivity.class).setup().get();
    }

    /**
     * Reads gad_rdp from the current activity's default shared preferences; -1 means the key is
     * absent.
     */
    static int gadRdp() {
        return PreferenceManager.getDefaultSharedPreferences(GSPlayerActivity.Instance).getInt("gad_rdp", -1);
    }

    @Test
    public void launchSetsUpConsentAndAdmobThenAsksForConsent() {
        // The second launch must replace Instance and reset the OBTAINED state set after the first
        // one, leaving consent not given and gad_rdp at 1.
        launch();
        updatePrivateDataConsentState(OBTAINED);
        assertSame(launch(), GSPlayerActivity.Instance);
        assertTrue(AdmobCommon.isReady());
        assertFalse(isConsentGiven());
        assertEquals(1, gadRdp());
    }

    @Test
    public void consentSetUpReadsSettingsAndBuildsBaseProvider() {
        // The second launch rereads settings, so the child-directed flag set after the first
        // launch is cleared again.
        launch();
        updateIsChildDirected(true);
        launch();
        assertFalse(isChildDirected());
        assertTrue(canShowAds());
    }

    @Test
    public void admobSetUpRunsOnce() {
        launch();
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        // A repeated init must leave the configuration object unchanged, as the assertSame checks
        // by identity.
        AdmobCommon.init();
        assertSame(configuration, MobileAds.getRequestConfiguration());
        assertTrue(AdmobCommon.isReady());
    }

    @Test
    public void consentDecisionIsStoredForAdmob() {
        launch();
        updatePrivateDataConsentState(OBTAINED);
        // OBTAINED stores 0 under gad_rdp and REJECTED stores 1.
        assertEquals(0, gadRdp());
        updatePrivateDataConsentState(REJECTED);
        assertEquals(1, gadRdp());
    }

    @Test
    public void decisionIsStoredBeforeListenersHear() {
        launch();
        // The listener reads the state while being notified, so hearing true and 0 proves both
        // were stored before the notification.
        registerConsentListener(event -> _heard.add(List.of(isConsentGiven(), gadRdp())));
        updatePrivateDataConsentState(OBTAINED);
        assertEquals(List.of(List.of(true, 0)), _heard);
    }

    @Test
    public void consentIsGivenOnlyWhenObtainedAndNotChildDirected() {
        launch();
        updatePrivateDataConsentState(PENDING);
        assertFalse(isConsentGiven());
        updatePrivateDataConsentState(OBTAINED);
        assertTrue(isConsentGiven());
        // Child-directed status overrides an OBTAINED state.
        updateIsChildDirected(true);
        assertFalse(isConsentGiven());
    }

    @Test
    public void childDirectedChangeIsStoredForAdmob() {
        launch();
        updatePrivateDataConsentState(OBTAINED);
        // Turning child-directed on stores 1 under gad_rdp even while the consent state is
        // OBTAINED.
        updateIsChildDirected(true);
        assertTrue(isChildDirected());
        assertEquals(1, gadRdp());
    }

    @Test
    public void baseProviderAnswersRequestWithUnknown() {
        launch();
        updatePrivateDataConsentState(OBTAINED);
        registerConsentListener(_listener);
        // Launch builds the base provider, whose request reports only UNKNOWN.
        requestConsent();
        assertEquals(List.of(UNKNOWN), _heard);
    }

    @Test
    public void deregisteredListenerNoLongerHears() {
        launch();
        registerConsentListener(_listener);
        updatePrivateDataConsentState(OBTAINED);
        deregisterConsentListener(_listener);
        updatePrivateDataConsentState(REJECTED);
        assertEquals(List.of(OBTAINED), _heard);
    }

    @Test
    public void googleProviderReportsPendingThenRejected() {
        launch();
        registerConsentListener(_listener);
        // Here the info update succeeds, the form closes with no error and canRequestAds is false,
        // so the provider reports PENDING and then REJECTED.
        GSConsentProvider provider = new GoogleConsentProvider();
        provider.init();
        provider.requestConsent();
        assertEquals(List.of(PENDING, REJECTED), _heard);
        assertFalse(provider.canShowAds());
        assertEquals(1, gadRdp());
    }

    @Test
    public void stateCodesMapBothWaysAndUnmappedGivesInitial() {
        for(ConsentState state : ConsentState.values()) {
            assertSame(state, ConsentState.getByValue(state.getValue()));
        }
        assertEquals(-2, UNKNOWN.getValue());
        // A code that no state has, such as 5, gives INITIAL.
        assertSame(INITIAL, ConsentState.getByValue(5));
    }
}
