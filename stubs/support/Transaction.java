package support;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the fragment library's transaction under the tree's name (its add operation is
 * package-private there): collects add operations and commits them.
 */
public abstract class Transaction {
    public abstract void addOperation(int containerViewId, Fragment fragment, String tag, int opcmd);

    public abstract int commit();
}
