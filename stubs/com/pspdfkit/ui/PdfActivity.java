package com.pspdfkit.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

/**
 * Stand-in for the PDF library's public API (not served): the library's own viewer activity, which
 * intents built by PdfActivityIntentBuilder name. The app shows documents in its own screen
 * (ShowPdfFragment), registers no such activity, and starts none.
 */
public class PdfActivity extends AppCompatActivity {
    private final PdfActivityConfiguration configuration = new PdfActivityConfiguration.Builder(this).build();

    public PdfActivityConfiguration getConfiguration() {
        return configuration;
    }
}
