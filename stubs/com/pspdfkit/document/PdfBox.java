package com.pspdfkit.document;

/** Stand-in for the PDF library's public API (not served): the boxes a PDF page defines. */
public enum PdfBox {
    MEDIA_BOX, CROP_BOX, BLEED_BOX, TRIM_BOX, ART_BOX
}
