package com.prirero.android.intents;

import android.content.Intent;

/**
 * Link carrying the token for resetting the app lock.
 */
public class ResetAppLockIntent extends PrireRoIntent {

    public String token = "";

    public ResetAppLockIntent(Intent intent) {
        super(intent);
        // Without a uri the token stays empty. A uri without a token parameter sets it to null.
        if(uri != null ) {
            this.token = uri.getQueryParameter("token");
        }
    }
}
