package o;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: a running share
 * of a document, which follows its host activity across detach and attach.
 */
public final class convertNumberToBigInteger {
    private FragmentActivity host;

    convertNumberToBigInteger(FragmentActivity host) {
        this.host = host;
    }

    public void onDetach() {
        host = null;
    }

    public void onAttach(FragmentActivity host) {
        this.host = host;
    }
}
