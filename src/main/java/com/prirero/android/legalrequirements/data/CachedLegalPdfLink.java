package com.prirero.android.legalrequirements.data;

/** The link of a legal document's PDF in one language. */
public class CachedLegalPdfLink {
    private String language = "";
    private String pdfUrl = "";

    public CachedLegalPdfLink() {
    }

    public CachedLegalPdfLink(String language, String pdfUrl) {
        this.language = language;
        this.pdfUrl = pdfUrl;
    }

    public String getLanguage() {
        return language;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
