package support;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Stand-in for the fragment library's back stack record under the tree's name (package-private
 * there): a transaction of the given manager; operation 1 adds the fragment, 2 replaces the
 * container's fragments with it.
 */
public class BackStackTransaction extends Transaction {
    private final FragmentTransaction transaction;

    public BackStackTransaction(FragmentManager fragmentManager) {
        this.transaction = fragmentManager.beginTransaction();
    }

    @Override
    public void addOperation(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if (opcmd == 1) {
            transaction.add(containerViewId, fragment, tag);
        } else if (opcmd == 2) {
            transaction.replace(containerViewId, fragment, tag);
        }
    }

    @Override
    public int commit() {
        return transaction.commit();
    }
}
