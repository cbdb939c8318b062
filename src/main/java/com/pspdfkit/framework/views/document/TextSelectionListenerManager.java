/*
 * Keeps two listener lists, one for entering and leaving text selection mode and one for selection
 * changes, and passes each dispatched event to the matching list. Listeners can be added or
 * removed from any thread, but every dispatch method first checks that it runs on the UI thread.
 * Before a change, each listener may veto it through dispatchBeforeTextSelectionChange. After the
 * change, every listener is told through dispatchAfterTextSelectionChange. clearListeners empties
 * both lists at once.
 */
package com.pspdfkit.framework.views.document;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.framework.ListenerList;
import com.pspdfkit.framework.TextSelectionController;
import com.pspdfkit.framework.ThreadUtils;

import o.TextSelectionListeners;

public class TextSelectionListenerManager implements TextSelectionController {

    private final ListenerList<TextSelectionListeners.TextSelectionModeListener> textSelectionModeListeners =
            new ListenerList<TextSelectionListeners.TextSelectionModeListener>();
    private final ListenerList<TextSelectionListeners.TextSelectionChangeListener> textSelectionChangeListeners =
            new ListenerList<TextSelectionListeners.TextSelectionChangeListener>();

    @Override
    public void dispatchEnterTextSelectionMode(com.pspdfkit.ui.special_mode.controller.TextSelectionController scope) {
        this.assertUiThread();
        for (TextSelectionListeners.TextSelectionModeListener searchViewListener : this.textSelectionModeListeners) {
            searchViewListener.onEnterTextSelectionMode(scope);
        }
    }

    @Override
    public void addOnTextSelectionChangeListener(TextSelectionListeners.TextSelectionChangeListener listener) {
        this.textSelectionChangeListeners.add(listener);
    }

    @Override
    public void addOnTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener) {
        this.textSelectionModeListeners.add(listener);
    }

    @Override
    public void dispatchExitTextSelectionMode(com.pspdfkit.ui.special_mode.controller.TextSelectionController scope) {
        this.assertUiThread();
        for (TextSelectionListeners.TextSelectionModeListener searchViewListener : this.textSelectionModeListeners) {
            searchViewListener.onExitTextSelectionMode(scope);
        }
    }

    @Override
    public void removeOnTextSelectionChangeListener(TextSelectionListeners.TextSelectionChangeListener listener) {
        this.textSelectionChangeListeners.remove(listener);
    }

    @Override
    public void removeOnTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener) {
        this.textSelectionModeListeners.remove(listener);
    }

    @Override
    public void dispatchAfterTextSelectionChange(TextSelection oldSelection, TextSelection textSelection) {
        this.assertUiThread();
        for (TextSelectionListeners.TextSelectionChangeListener change : this.textSelectionChangeListeners) {
            change.onAfterTextSelectionChange(oldSelection, textSelection);
        }
    }

    @Override
    public boolean dispatchBeforeTextSelectionChange(TextSelection oldSelection, TextSelection textSelection) {
        this.assertUiThread();
        for (TextSelectionListeners.TextSelectionChangeListener change : this.textSelectionChangeListeners) {
            if (!change.onBeforeTextSelectionChange(oldSelection, textSelection)) {
                return false;
            }
        }
        return true;
    }

    private void assertUiThread() {
        // Calls ThreadUtils.ensureUiThread with this message, and every dispatch method runs this
        // check first.
        ThreadUtils.ensureUiThread("Text selection listeners touched on non ui thread.");
    }

    /**
     * After this, dispatching does nothing and dispatchBeforeTextSelectionChange returns true.
     */
    public void clearListeners() {
        this.textSelectionChangeListeners.clear();
        this.textSelectionModeListeners.clear();
    }

}
