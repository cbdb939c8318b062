package o;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the PDF library's internals (not served): a running share
 * of a document (o.SharingRecorder.shareDocument reports to it), which follows its host activity
 * across detach and attach; the shared file goes to onSharingFinished.
 */
public class DocumentSharingController {
    private FragmentActivity host;
    private Disposable sharing;

    DocumentSharingController(FragmentActivity host) {
        this.host = host;
    }

    public Context getContext() {
        return host;
    }

    public void onDetach() {
        host = null;
    }

    public void onAttach(FragmentActivity host) {
        this.host = host;
    }

    public void onSharingStarted(Disposable sharing) {
        this.sharing = sharing;
    }

    public void onSharingFinished(Uri sharedFile) {
        sharing = null;
    }

    public void onSharingError() {
        sharing = null;
        PdfLog.w("PSPDFKit.Sharing", "The document could not be prepared for sharing.");
    }
}
