/*
 * Coordinates two child requests under one shared lock as a primary with a fallback: starting runs
 * only full, and thumb starts only when full reports failure. Each child's status is kept in its
 * own RequestState field, and the running, success and cleared queries combine the two. Children
 * report success or failure back to the pair, which passes success and thumb failure on to the
 * optional parent, whose answers also gate the three per-request checks. Both children must be set
 * before starting, clearing or sending callbacks, since those paths use them without a null check.
 */
package o;

import com.bumptech.glide.request.RequestCoordinator;

public final class RequestPair implements RequestCoordinator, PagingDataAdapter$withLoadStateHeader$1 {
    private final RequestCoordinator parent;
    private final Object lock;
    /**
     * Every read and write of the two state fields happens inside synchronized (lock), including
     * in isActiveRequest, whose callers all hold it.
     */
    private RequestState fullState = RequestState.CLEARED;
    /**
     * Public and volatile so outside code can attach the child after construction; nothing in this
     * class assigns it.
     */
    public volatile PagingDataAdapter$withLoadStateHeader$1 full;
    private RequestState thumbState = RequestState.CLEARED;
    public volatile PagingDataAdapter$withLoadStateHeader$1 thumb;

    /**
     * A null parent makes this pair its own root and lets every parent check below pass.
     */
    public RequestPair(Object lock, RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public final void AudioAttributesCompatParcelizer() {
        synchronized (this.lock) {
            // Starting again while full is running does nothing, and thumb is never started here.
            if (this.fullState != RequestState.RUNNING) {
                this.fullState = RequestState.RUNNING;
                this.full.AudioAttributesCompatParcelizer();
            }
        }
    }

    @Override
    public final void write() {
        synchronized (this.lock) {
            // Full is always reset and cleared, but thumb is cleared only if it has left CLEARED,
            // so a thumb that never ran gets no clear call.
            this.fullState = RequestState.CLEARED;
            this.full.write();
            if (this.thumbState != RequestState.CLEARED) {
                this.thumbState = RequestState.CLEARED;
                this.thumb.write();
            }
        }
    }

    @Override
    public final void MediaBrowserCompat$ItemReceiver() {
        synchronized (this.lock) {
            // Only running children are paused; a child in any other state keeps it.
            if (this.fullState == RequestState.RUNNING) {
                this.fullState = RequestState.PAUSED;
                this.full.MediaBrowserCompat$ItemReceiver();
            }
            if (this.thumbState == RequestState.RUNNING) {
                this.thumbState = RequestState.PAUSED;
                this.thumb.MediaBrowserCompat$ItemReceiver();
            }
        }
    }

    @Override
    public final boolean AudioAttributesImplApi26Parcelizer() {
        boolean z;
        synchronized (this.lock) {
            z = this.fullState == RequestState.RUNNING || this.thumbState == RequestState.RUNNING;
        }
        return z;
    }

    @Override
    public final boolean MediaBrowserCompat$CustomActionResultReceiver() {
        boolean z;
        synchronized (this.lock) {
            z = this.fullState == RequestState.SUCCESS || this.thumbState == RequestState.SUCCESS;
        }
        return z;
    }

    @Override
    public final boolean read() {
        boolean z;
        synchronized (this.lock) {
            // The running and success checks above need only one child in that state, but this one
            // needs both children CLEARED.
            z = this.fullState == RequestState.CLEARED && this.thumbState == RequestState.CLEARED;
        }
        return z;
    }

    @Override
    public final boolean RemoteActionCompatParcelizer(PagingDataAdapter$withLoadStateHeader$1 other) {
        // A pair matches only another pair whose full and thumb each match in turn; this check
        // takes no lock.
        if (!(other instanceof RequestPair)) {
            return false;
        }
        RequestPair that = (RequestPair) other;
        if (this.full.RemoteActionCompatParcelizer(that.full) && this.thumb.RemoteActionCompatParcelizer(that.thumb)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean AudioAttributesCompatParcelizer(PagingDataAdapter$withLoadStateHeader$1 request) {
        boolean parentCanSet;
        synchronized (this.lock) {
            boolean z;
            // A null parent allows it; otherwise the parent must allow the whole pair, and then
            // the request must also be the active child.
            if (this.parent != null && !this.parent.AudioAttributesCompatParcelizer(this)) {
                z = false;
            } else {
                z = true;
            }
            parentCanSet = z;
            parentCanSet = parentCanSet && isActiveRequest(request);
        }
        return parentCanSet;
    }

    @Override
    public final boolean read(PagingDataAdapter$withLoadStateHeader$1 request) {
        boolean parentCanSet;
        synchronized (this.lock) {
            parentCanSet = (this.parent == null || this.parent.read(this)) && isActiveRequest(request);
        }
        return parentCanSet;
    }

    @Override
    public final boolean IconCompatParcelizer(PagingDataAdapter$withLoadStateHeader$1 request) {
        boolean parentCanSet;
        synchronized (this.lock) {
            parentCanSet = (this.parent == null || this.parent.IconCompatParcelizer(this)) && isActiveRequest(request);
        }
        return parentCanSet;
    }

    // The second request only counts once the first one has failed.
    private boolean isActiveRequest(PagingDataAdapter$withLoadStateHeader$1 request) {
        // Example: while fullState is RUNNING, thumb gives false; once write(full) sets FAILED,
        // thumb gives true. A request equal to neither child gives false.
        return request.equals(this.full) || (this.fullState == RequestState.FAILED && request.equals(this.thumb));
    }

    @Override
    public final boolean RemoteActionCompatParcelizer() {
        boolean z;
        synchronized (this.lock) {
            z = this.full.RemoteActionCompatParcelizer() || this.thumb.RemoteActionCompatParcelizer();
        }
        return z;
    }

    @Override
    public final void AudioAttributesImplApi21Parcelizer(PagingDataAdapter$withLoadStateHeader$1 request) {
        synchronized (this.lock) {
            // The matching child becomes SUCCESS, and the parent hears about the pair whichever
            // child succeeded.
            if (request.equals(this.full)) {
                this.fullState = RequestState.SUCCESS;
            } else if (request.equals(this.thumb)) {
                this.thumbState = RequestState.SUCCESS;
            }
            if (this.parent != null) {
                this.parent.AudioAttributesImplApi21Parcelizer(this);
            }
        }
    }

    @Override
    public final void write(PagingDataAdapter$withLoadStateHeader$1 request) {
        synchronized (this.lock) {
            // Only a thumb failure reaches the parent; a full failure is handled below and not
            // passed up.
            if (request.equals(this.thumb)) {
                this.thumbState = RequestState.FAILED;
                if (this.parent != null) {
                    this.parent.write(this);
                }
                return;
            }
            // The first request failed: start the second one.
            this.fullState = RequestState.FAILED;
            // Any request not equal to thumb counts as full here. The guard prevents a second
            // start when thumb is already running.
            if (this.thumbState != RequestState.RUNNING) {
                this.thumbState = RequestState.RUNNING;
                this.thumb.AudioAttributesCompatParcelizer();
            }
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            // With a parent, the parent's getRoot answers; without one, this pair is the root.
            if (this.parent != null) {
                root = this.parent.getRoot();
            } else {
                root = this;
            }
        }
        return root;
    }
}
