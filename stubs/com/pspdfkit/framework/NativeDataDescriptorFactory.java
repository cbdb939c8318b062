package com.pspdfkit.framework;

import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.framework.jni.NativeDataDescriptor;

/**
 * Stand-in for the PDF library's internal data-provider helpers (not served): the engine's
 * descriptor of a document read through a data provider.
 */
public final class NativeDataDescriptorFactory {
    private NativeDataDescriptorFactory() {
    }

    public static NativeDataDescriptor createNativeDataDescriptor(DataProvider dataProvider) {
        return createNativeDataDescriptor(dataProvider, null);
    }

    public static NativeDataDescriptor createNativeDataDescriptor(DataProvider dataProvider, String password) {
        return new NativeDataDescriptor(null, dataProvider, password, null, null);
    }
}
