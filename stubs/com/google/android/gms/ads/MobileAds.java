// Stand-in for the Google Mobile Ads SDK, which needs Google's ad servers: it keeps the request
// configuration and reports initialization complete at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration _configuration = new RequestConfiguration.Builder().build();

    public static RequestConfiguration getRequestConfiguration() {
        return _configuration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        _configuration = configuration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
