package com.pspdfkit.framework;

import com.pspdfkit.document.providers.DataProvider;

/**
 * Stand-in for the PDF library's internals (not served): a data source over bytes held in memory.
 */
public final class BytesDataSource implements DataProvider {
    private final byte[] data;

    public BytesDataSource(byte[] data) {
        this.data = data;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public long getSize() {
        return data.length;
    }
}
