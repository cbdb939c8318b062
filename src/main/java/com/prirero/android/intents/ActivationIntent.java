package com.prirero.android.intents;

import android.content.Intent;

import java.util.Locale;

/**
 * Link carrying an activation code as its query.
 */

public class ActivationIntent extends PrireRoIntent {

    public String code = "";

    public ActivationIntent(Intent intent) {
        super(intent);
        // The whole query string, upper-cased, is the code. With no query the code stays empty.
        if(uri.getQuery() != null){
            this.code = uri.getQuery().toUpperCase(Locale.ROOT);
        }
    }

}
