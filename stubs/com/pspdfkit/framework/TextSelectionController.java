package com.pspdfkit.framework;

import com.pspdfkit.datastructures.TextSelection;

import o.TextSelectionListeners;

/**
 * Stand-in for the PDF library's internals (not served): the text selection mode's listeners,
 * which the viewer registers and dispatches to. Written from its implementation in the tree.
 */
public interface TextSelectionController {
    void addOnTextSelectionChangeListener(TextSelectionListeners.TextSelectionChangeListener listener);

    void removeOnTextSelectionChangeListener(TextSelectionListeners.TextSelectionChangeListener listener);

    void addOnTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener);

    void removeOnTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener);

    void dispatchEnterTextSelectionMode(com.pspdfkit.ui.special_mode.controller.TextSelectionController controller);

    void dispatchExitTextSelectionMode(com.pspdfkit.ui.special_mode.controller.TextSelectionController controller);

    boolean dispatchBeforeTextSelectionChange(TextSelection oldSelection, TextSelection newSelection);

    void dispatchAfterTextSelectionChange(TextSelection oldSelection, TextSelection newSelection);
}
