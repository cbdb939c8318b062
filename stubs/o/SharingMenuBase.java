package o;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.document.sharing.ShareAction;

/**
 * Stand-in for the PDF library's document sharing menu (not served), with the members that
 * `o/PrintMenuGroup` calls: the share action that its share targets use. No share targets are
 * listed, so its items are only the ones that its subclass adds.
 */
public abstract class SharingMenuBase extends ActionMenuPanel {
    /** Told about the menu's share choices. */
    public interface MenuListener {
    }

    protected ShareAction shareAction = ShareAction.VIEW;

    protected SharingMenuBase(FragmentActivity activity, MenuListener listener) {
        super(activity);
    }

    public void setShareAction(ShareAction shareAction) {
        this.shareAction = shareAction;
    }
}
