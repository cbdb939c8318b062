/*
 * Builds an action menu with a print item and an open or save-as item on top of the sharing menu
 * in SharingMenuBase. The document's editing state decides which of open or save-as appears.
 * Clicks go to the base class first; only unhandled ones reach the Listener. Every handled click
 * dismisses the menu before calling the listener.
 */
package o;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.sharing.ShareAction;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;
import com.prirero.gocab17.R;

public final class PrintMenuGroup extends SharingMenuBase {
    private static final int MENU_OPEN = R.id.pspdf__menu_option_open;
    private static final int MENU_PRINT = R.id.pspdf__menu_option_print;
    private static final int MENU_SAVE_AS = R.id.pspdf__menu_option_save_as;
    private final PdfDocument document;
    private Listener listener;
    public boolean showEditItem;
    public boolean showPrintItem;

    public interface Listener extends SharingMenuBase.MenuListener {
        void performPrint();

        void performSaveAs();

        void showShareMenu(ShareAction shareAction);
    }

    public PrintMenuGroup(FragmentActivity activity, PdfDocument document, Listener listener) {
        super(activity, listener);
        MiscUtils.checkNotNull(document, "document");
        this.document = document;
        this.listener = listener;
        // showEditItem still has its default false here, so the share action is always set to SEND
        // before both flags become true.
        if (!this.showEditItem) {
            setShareAction(ShareAction.SEND);
        }
        this.showEditItem = true;
        this.showPrintItem = true;
    }

    @Override
    public final boolean prepareMenu() {
        // Without an activity no items can be built, so the menu reports that it cannot be
        // prepared.
        if (this.activity == null) {
            return false;
        }
        clearMenuItems();
        if (this.showPrintItem) {
            ActionMenuItem printItem = new FixedActionMenuItem(this.activity, MENU_PRINT, 2131231246, 2132017656);
            DocumentPrinting.getInstance();
            // The print item is always added when showPrintItem is set, but it is enabled only if
            // printing is allowed for this document.
            printItem.enabled = DocumentPrinting.isEnabledFor(this.document);
            addMenuItem(printItem);
        }
        if (this.showEditItem) {
            FragmentActivity activity = this.activity;
            // An editable document gets MENU_OPEN with one label; any other gets MENU_SAVE_AS with
            // another, and both use the same icon.
            int itemId = this.document.isValidForEditing() ? MENU_OPEN : MENU_SAVE_AS;
            int labelRes = this.document.isValidForEditing() ? 2132017620 : 2132017685;
            addMenuItem(new FixedActionMenuItem(activity, itemId, 2131231235, labelRes));
        }
        return super.prepareMenu();
    }

    @Override
    protected final boolean onItemClicked(ActionMenuItem actionMenuItem) {
        // Base-class items take priority, so a matching ID there never reaches the branches below.
        if (super.onItemClicked(actionMenuItem)) {
            return true;
        }
        if (this.listener == null) {
            return false;
        }
        if (actionMenuItem.itemId == MENU_PRINT) {
            dismiss();
            this.listener.performPrint();
            return true;
        } else if (actionMenuItem.itemId == MENU_OPEN) {
            dismiss();
            this.listener.showShareMenu(ShareAction.VIEW);
            return true;
        } else if (actionMenuItem.itemId != MENU_SAVE_AS) {
            return false;
        } else {
            dismiss();
            this.listener.performSaveAs();
            return true;
        }
    }
}
