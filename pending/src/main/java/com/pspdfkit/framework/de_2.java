package com.pspdfkit.framework;

import android.net.Uri;

import o.PropertyNamingStrategies$UpperCamelCaseStrategy;
import o.streamWriteFeatures;

/**
 * Captures its three arguments at construction and passes them unchanged to xd.a on every run.
 */
final class de_2 implements PropertyNamingStrategies$UpperCamelCaseStrategy
{
    final xd a;
    final streamWriteFeatures b;
    final Uri c;
    
    @Override
    public final void run() {
        xd.a(this.a, this.b, this.c);
    }
    
    de_2(final xd owner, final streamWriteFeatures features, final Uri uri) {
        this.a = owner;
        this.b = features;
        this.c = uri;
    }
}
