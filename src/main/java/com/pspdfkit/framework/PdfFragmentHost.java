/*
 * Contract for a host of a PDF fragment: it supplies its AppCompatActivity and parameter Bundle,
 * applies an activity configuration, and takes the view to show.
 */
package com.pspdfkit.framework;

import android.os.Bundle;
import android.view.View;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

import androidx.appcompat.app.AppCompatActivity;
import o.PdfViewerUi;

public interface PdfFragmentHost extends PdfViewerUi {
    AppCompatActivity getHostingActivity();

    Bundle getPdfParameters();

    void performApplyConfiguration(PdfActivityConfiguration pdfActivityConfiguration);

    void setPdfView(View view);
}
