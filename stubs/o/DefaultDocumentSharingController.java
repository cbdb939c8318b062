package o;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.document.sharing.ShareAction;

/**
 * Stand-in for the PDF library's internals (not served): the default share
 * of a document: once the shared file is ready, it goes to an app chosen for the share action
 * (send or view).
 */
public final class DefaultDocumentSharingController extends DocumentSharingController {
    final ShareAction shareAction;

    public DefaultDocumentSharingController(FragmentActivity host, ShareAction shareAction) {
        super(host);
        this.shareAction = shareAction;
    }

    @Override
    public void onSharingFinished(Uri sharedFile) {
        super.onSharingFinished(sharedFile);
        Intent intent;
        if (shareAction == ShareAction.VIEW) {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(sharedFile, "application/pdf");
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, sharedFile);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (getContext() != null) {
            getContext().startActivity(Intent.createChooser(intent, null));
        }
    }
}
