/*
 * Callbacks for an ActionMenuPanel: preparing, displaying and removing the menu, plus click and
 * long click on an ActionMenuItem; three of them return a boolean.
 */
package o;

import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public interface ActionMenuListener {
    boolean onActionMenuItemClicked(ActionMenuPanel actionMenu, ActionMenuItem actionMenuItem);

    boolean onActionMenuItemLongClicked(ActionMenuPanel actionMenu, ActionMenuItem actionMenuItem);

    void onDisplayActionMenu(ActionMenuPanel actionMenu);

    boolean onPrepareActionMenu(ActionMenuPanel actionMenu);

    void onRemoveActionMenu(ActionMenuPanel actionMenu);
}
