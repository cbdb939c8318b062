package com.pspdfkit.framework;

import android.os.Bundle;
import android.view.View;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

import o.PlaybackStateCompat;
import o._parseFloat;

/**
 * Supplies the fragment's activity and parameters; receives its view and the configuration to
 * apply.
 */
public interface PdfFragmentHost extends _parseFloat {
    PlaybackStateCompat getHostingActivity();

    Bundle getPdfParameters();

    void performApplyConfiguration(PdfActivityConfiguration pdfActivityConfiguration);

    void setPdfView(View view);
}
