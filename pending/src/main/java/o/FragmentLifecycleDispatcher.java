/*
 * Fans Fragment lifecycle events out to callbacks registered against one FragmentManager, and also
 * up through a chain of parent managers. Each dispatch method first reads the manager's
 * MediaSessionCompat$Token fragment. When that is set, it hands the same event to the dispatcher
 * stored in MediaBrowserCompat$SearchResultReceiver of that fragment's parent manager, with
 * recursive forced to true, and that call repeats the step one level higher. Only after the
 * ancestors return does the method walk its own CallbackHolder list, so holders at the outermost
 * manager see an event before those nearer the fragment. The holder list is the state that
 * registration code and every dispatch share.
 */
package o;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentLifecycleDispatcher {
    /**
     * Holders in registration order. CopyOnWriteArrayList iterators read a snapshot, so a callback
     * that adds or removes a holder during a dispatch causes no ConcurrentModificationException.
     * Its change takes effect from the next event on.
     */
    public final CopyOnWriteArrayList<CallbackHolder> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Manager whose events this dispatcher reports. It is the first argument passed to holder
     * callbacks, and its MediaSessionCompat$Token field decides whether events also travel upward.
     */
    private final FragmentManager fragmentManager;

    public FragmentLifecycleDispatcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Every dispatch method takes the same two steps in this order: forward to the ancestor
     * dispatcher, then iterate this manager's holders. Forwarded calls always pass true for
     * recursive; a direct caller chooses the value.
     */
    final void dispatchOnAttach(Fragment fragment, boolean recursive) {
        Fragment fragment2 = this.fragmentManager.MediaSessionCompat$Token;
        // A null MediaSessionCompat$Token ends the upward chain, so the event stays with this
        // manager's holders.
        if (fragment2 != null) {
            // Passing true marks the event as arriving from a nested manager. Because the
            // receiving dispatcher repeats this step, the call climbs one parent manager per level
            // until it meets a null MediaSessionCompat$Token.
            fragment2.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnAttach(fragment, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    final void dispatchOnCreate(Fragment fragment, boolean recursive) {
        Fragment fragment2 = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnCreate(fragment, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    final void dispatchOnCreateWithBundle(Fragment fragment, Bundle bundle, boolean recursive) {
        Fragment fragment2 = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnCreateWithBundle(fragment, bundle, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    final void dispatchOnActivityCreated(Fragment fragment, Bundle bundle, boolean recursive) {
        Fragment fragment2 = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnActivityCreated(fragment, bundle, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    final void dispatchOnStart(Fragment fragment, Bundle bundle, boolean recursive) {
        Fragment fragment2 = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnStart(fragment, bundle, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    /**
     * Forwards the fragment, view and saved state up the chain, then notifies the matching local
     * holders with this manager, the fragment and the view. savedInstanceState goes only to the
     * ancestors' dispatchers, never to write.
     */
    final void dispatchOnViewCreated(Fragment fragment, View v, Bundle savedInstanceState, boolean recursive) {
        Fragment fragment2 = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment2 != null) {
            fragment2.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnViewCreated(fragment, v, savedInstanceState, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            // A direct event with recursive false reaches every holder; a forwarded one reaches
            // only holders that opted in. Example: with holders A (recursive false) and B
            // (recursive true), a call with recursive false invokes A then B, while the same event
            // arriving with recursive true invokes only B.
            if (!recursive || holder.recursive) {
                // The first argument is the manager this dispatcher was built with, not one taken
                // from the fragment.
                holder.callback.write(this.fragmentManager, fragment, v);
            }
        }
    }

    public final void dispatchOnResume(Fragment f, boolean recursive) {
        Fragment fragment = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment != null) {
            fragment.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnResume(f, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    final void dispatchOnPause(Fragment f, boolean recursive) {
        Fragment fragment = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment != null) {
            fragment.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnPause(f, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    public final void dispatchOnStop(Fragment f, boolean recursive) {
        Fragment fragment = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment != null) {
            fragment.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnStop(f, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    public final void dispatchOnDestroyView(Fragment f, boolean recursive) {
        Fragment fragment = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment != null) {
            fragment.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnDestroyView(f, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    final void dispatchOnSaveInstanceState(Fragment f, Bundle outState, boolean recursive) {
        Fragment fragment = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment != null) {
            fragment.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnSaveInstanceState(f, outState, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    public final void dispatchOnDestroy(Fragment f, boolean recursive) {
        Fragment fragment = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment != null) {
            fragment.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnDestroy(f, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    final void dispatchOnDetach(Fragment f, boolean recursive) {
        Fragment fragment = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment != null) {
            fragment.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnDetach(f, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    final void dispatchOnPreAttach(Fragment f, boolean recursive) {
        Fragment fragment = this.fragmentManager.MediaSessionCompat$Token;
        if (fragment != null) {
            fragment.getParentFragmentManager().MediaBrowserCompat$SearchResultReceiver.dispatchOnPreAttach(f, true);
        }
        Iterator<CallbackHolder> it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder holder = it.next();
            if (recursive) {
                boolean holderRecursive = holder.recursive;
            }
        }
    }

    /**
     * Pairs a callback with its opt-in for events forwarded from a nested manager. Both fields are
     * fixed at construction.
     */
    public static final class CallbackHolder {
        public final FragmentManager.read callback;
        /**
         * dispatchOnViewCreated skips this holder when its recursive argument is true and this
         * field is false.
         */
        final boolean recursive;

        public CallbackHolder(FragmentManager.read callback, boolean recursive) {
            this.callback = callback;
            this.recursive = recursive;
        }
    }
}
