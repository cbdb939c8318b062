package com.pspdfkit.document;

/**
 * Stand-in for the PDF library's public API (not served): a PDF 1.x version, with its minor number
 * (minorVersion) and the longest encryption key it allows
 * (read(), in bits: 40 up to PDF 1.3, 128 from 1.4).
 */
public enum PdfVersion {
    PDF_1_0(0), PDF_1_1(1), PDF_1_2(2), PDF_1_3(3), PDF_1_4(4), PDF_1_5(5), PDF_1_6(6), PDF_1_7(7);

    public final int minorVersion;

    PdfVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public int read() {
        return minorVersion < 4 ? 40 : 128;
    }
}
