/*
 * Parses an incoming intent's data URI to decide whether it is one of the app's links and which
 * kind; subclasses read query parameters from the protected uri after this constructor runs.
 */
package com.prirero.android.intents;

import android.content.Intent;
import android.net.Uri;

import o.Logger;
import app.MainApplication;

public class PrireRoIntent extends Intent {
    private static final String TAG = PrireRoIntent.class.getSimpleName();

    public enum PrireRoIntentType {
        ACTIVATION,
        INVITATION,
        RESET_APP_LOCK,
        RESET_EVENT_LOCK,
        PASSWORD_RECOVERY,
        UNKNOW
    }

    /**
     * Null when the link is not the app's own; UNKNOW when it is but its authority matches no
     * case.
     */
    public PrireRoIntentType type;

    public boolean isPrireRoLink;

    /**
     * Set whenever the intent has data, even when the scheme belongs to neither accepted value.
     */
    protected Uri uri;

    public PrireRoIntent(Intent intent) {
        super();
        // Without data, or with another scheme, type stays null and isPrireRoLink stays false.
        if(intent != null && intent.getData() != null){

            try {
                this.uri =  Uri.parse(intent.getData().toString());

                // links may use the app's own scheme or the generic one
                if(MainApplication.instance.getUrlScheme().equals(this.uri.getScheme()) ||
                        "prirero".equals(this.uri.getScheme())){

                    this.isPrireRoLink = true;
                    String authority = uri.getAuthority();

                    switch (authority){
                        case "act":
                            this.type = PrireRoIntentType.ACTIVATION;
                            break;
                        case "invite":
                            this.type = PrireRoIntentType.INVITATION;
                            break;
                        case "resetAppLock":
                            this.type = PrireRoIntentType.RESET_APP_LOCK;
                            break;
                        case "resetLock":
                            this.type = PrireRoIntentType.RESET_EVENT_LOCK;
                            break;
                        case "password-reset":
                            this.type = PrireRoIntentType.PASSWORD_RECOVERY;
                            break;
                        default:
                            this.type = PrireRoIntentType.UNKNOW;
                    }
                }
            } catch (Exception e){
                // Any failure is logged, and fields set before it keep their values.
                Logger.error(TAG, "Unable to parse activation code from intent data", e);
            }

        }
    }
}
