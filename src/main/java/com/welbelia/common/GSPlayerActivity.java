/*
 * Base activity that publishes each newly created instance through a static field, so other code
 * can reach the current activity.
 */
package com.welbelia.common;

import android.app.Activity;
import android.os.Bundle;

public class GSPlayerActivity extends Activity {
    public static GSPlayerActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }
}
