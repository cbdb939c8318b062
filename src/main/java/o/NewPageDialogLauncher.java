/*
 * Opens the new-page dialog for a caller's callback and routes the dialog's outcome back through
 * NewPageDialogCallback.
 */
package o;

import androidx.fragment.app.FragmentManager;

import com.pspdfkit.document.editor.page.NewPageDialog;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.utils.Size;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public final class NewPageDialogLauncher implements NewPageProvider
{
    /**
     * Held weakly so the launcher does not keep the fragment manager alive; once it is collected,
     * every request is cancelled.
     */
    private final WeakReference<FragmentManager> fragmentManagerRef;
    private Size pageSize;
    private final List<PageItems.Item> pageItems;
    /**
     * Always false; passed straight through to NewPageDialog.show.
     */
    private final boolean dismissed = false;

    @Override
    public final void requestNewPage(final Callback callback) {
        MiscUtils.checkNotNull(callback, "callback");
        final FragmentManager fragmentManager = this.fragmentManagerRef.get();
        // With no manager or with its state already saved, no dialog is shown and the callback
        // receives onCancelled at once.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            NewPageDialog.show(fragmentManager, this.pageSize, this.pageItems, this.dismissed, new NewPageDialogCallback(callback));
        }
        else {
            callback.onCancelled();
        }
    }

    public NewPageDialogLauncher(final FragmentManager fragmentManager, final Size size) {
        this(fragmentManager, size, null);
    }

    private NewPageDialogLauncher(final FragmentManager fragmentManager, final Size pageSize, final List<PageItems.Item> list) {
        this(fragmentManager, pageSize, list, (byte) 0);
    }

    /**
     * Every constructor ends here. fragmentManager goes through MiscUtils.checkNotNull before
     * being stored, and a null item list, which the public constructor always passes, becomes an
     * empty list.
     */
    private NewPageDialogLauncher(final FragmentManager fragmentManager, final Size pageSize, final List<PageItems.Item> list, final byte marker) {
        MiscUtils.checkNotNull(fragmentManager, "fragmentManager");
        this.fragmentManagerRef = new WeakReference<FragmentManager>(fragmentManager);
        this.pageSize = pageSize;
        if (list == null) {
            this.pageItems = Collections.<PageItems.Item>emptyList();
        }
        else {
            this.pageItems = list;
        }
    }
}
