package com.welbelia.common;

import com.welbelia.player.ad.admob.AdmobCommon;

public class GSAdFactory {
    public static void updateConsentState() {
        AdmobCommon.updateConsentState();
    }

    // Child-directed status also decides the consent value Admob stores.
    public static void updateChildDirected() {
        AdmobCommon.updateConsentState();
    }
}
