package com.pspdfkit.ui;

import androidx.fragment.app.Fragment;

import com.pspdfkit.framework.PdfFragmentHost;

/**
 * Stand-in for the PDF library's public API (not served): the PDF UI as a fragment. Nothing in the
 * app creates one; RedactionProcessorFragment looks for it among its activity's fragments.
 */
public abstract class PdfUiFragment extends Fragment implements PdfUi, PdfFragmentHost {
}
