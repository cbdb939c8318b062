package o;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.document.sharing.ShareAction;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: where a shared
 * document goes: the activity that shares it and the intent action.
 */
public final class convertNumberToInt {
    final FragmentActivity host;
    final ShareAction shareAction;

    public convertNumberToInt(FragmentActivity host, ShareAction shareAction) {
        this.host = host;
        this.shareAction = shareAction;
    }
}
