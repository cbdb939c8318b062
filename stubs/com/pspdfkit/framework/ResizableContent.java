package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): a view that a bottom sheet
 * (framework.BottomSheetLayout) sizes itself to, within the heights it gives.
 */
public interface ResizableContent {
    int getMaximumHeight();

    int getMinimumHeight();

    int getSuggestedHeight();

    boolean isResizable();
}
