package com.pspdfkit.framework.jni;

import com.pspdfkit.document.providers.DataProvider;

/**
 * Stand-in for the PDF engine's native layer (not served): where the engine reads a document
 * from, a file path or a data provider, with its password.
 */
public final class NativeDataDescriptor {
    public final String filePath;
    public final DataProvider dataProvider;
    public final String password;
    public final String cacheKey;
    public final Object securityOptions;

    public NativeDataDescriptor(String filePath, DataProvider dataProvider, String password, String cacheKey, Object securityOptions) {
        this.filePath = filePath;
        this.dataProvider = dataProvider;
        this.password = password;
        this.cacheKey = cacheKey;
        this.securityOptions = securityOptions;
    }
}
