/*
 * Game activity whose creation sets up consent handling and Admob, then asks for consent.
 */
package com.welbelia.player;

import android.os.Bundle;

import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.ad.admob.AdmobCommon;
import com.welbelia.player.ad.base.GSConsentManager;

public class GSGameWrapperActivity extends GSPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, since GoogleConsentProvider reads GSPlayerActivity.Instance, which this
        // call sets.
        super.onCreate(savedInstanceState);
        GSConsentManager.init();
        AdmobCommon.init();
        GSConsentManager.requestConsent();
    }
}
