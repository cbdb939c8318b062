/*
 * Reads the invitationToken and email query parameters from the parsed link into public fields;
 * each field stays an empty string when its parameter is missing.
 */
package com.prirero.android.intents;

import android.content.Intent;

/**
 * Link carrying an invitation token and the invited e-mail address.
 */
public class InvitationIntent extends PrireRoIntent {

    public String invitationToken = "";
    public String email = "";

    public InvitationIntent(Intent intent) {
        super(intent);

        if(uri.getQueryParameter("invitationToken") != null ) {
            this.invitationToken = uri.getQueryParameter("invitationToken");
        }

        if(uri.getQueryParameter("email") != null) {
            this.email = uri.getQueryParameter("email");
        }
    }
}
