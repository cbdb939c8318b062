package com.pspdfkit.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the PDF library's public API (not served): the library's own viewer activity, which
 * intents built by PdfActivityIntentBuilder name. The app shows documents in its own screen
 * (ShowPdfFragment), registers no such activity, and starts none.
 */
public class PdfActivity extends AppCompatActivity {
}
