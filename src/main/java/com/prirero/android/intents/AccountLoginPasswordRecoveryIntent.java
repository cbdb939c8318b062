package com.prirero.android.intents;

import android.content.Intent;

/**
 * Link carrying the token for a password reset.
 */

public class AccountLoginPasswordRecoveryIntent extends PrireRoIntent {

    public String token = "";


    public AccountLoginPasswordRecoveryIntent(Intent intent) {
        super(intent);
        // Without a uri the token stays empty. A uri lacking resetPasswordToken sets it to null.
        if(uri != null) {
            this.token    = uri.getQueryParameter("resetPasswordToken");
        }
    }
}
