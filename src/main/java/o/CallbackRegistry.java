package o;

import java.util.HashSet;
import java.util.Set;

/**
 * The callbacks kept for results of type R (InvalidatedCallbacks is the one that keeps none).
 * RsaEncryptionUtil.run takes a callback out of the collections below under the lock; being an
 * interface's fields, they are one set each for every registry.
 */
public interface CallbackRegistry<R> {
    Object lock = new Object();
    Set<CallbackEntry> registeredCallbacks = new HashSet<>();
    Set<CallbackEntry> pendingCallbacks = new HashSet<>();

    /** The type that PermissionChecker.PermissionHolder extends. */
    interface Callback {
    }
}
