/*
 * Groups two callback interfaces: one told before and after a text selection changes, with old and
 * new selections and a boolean answer beforehand, and one told on entering and leaving text
 * selection mode.
 */
package o;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

public interface TextSelectionListeners {

    public interface TextSelectionChangeListener {
        public boolean onBeforeTextSelectionChange(TextSelection oldSelection, TextSelection newSelection);

        public void onAfterTextSelectionChange(TextSelection oldSelection, TextSelection newSelection);
    }

    public interface TextSelectionModeListener {
        public void onEnterTextSelectionMode(TextSelectionController mode);

        public void onExitTextSelectionMode(TextSelectionController mode);
    }
}
