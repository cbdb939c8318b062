package com.pspdfkit.framework;

import com.pspdfkit.document.providers.DataProvider;

/**
 * Stand-in for the PDF library's internals (not served): hands a data source to the engine.
 */
public final class NativeDataProviderAdapter {
    private final DataProvider dataProvider;

    public NativeDataProviderAdapter(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }
}
