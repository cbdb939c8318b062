/*
 * Attaches a batch of camera use cases to a Camera2CameraImpl and, when any are new, drives the
 * camera's state toward open. It also holds an unrelated static helper that snapshots an
 * activity's view hierarchy into a scaled bitmap. run() checks each use case against the registry
 * in the camera's MediaBrowserCompat$MediaItem field, keyed by RatingCompat() followed by
 * hashCode(). It marks unseen use cases attached and then acts on the camera's MediaMetadataCompat
 * state. The finally block calls decrementUseCount() on the camera's read object whether run()
 * returns early, finishes or throws.
 */
package o;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.UseCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Both inputs are public fields. After the no-argument constructor they are null, so run() throws
 * a NullPointerException unless they are assigned first.
 */
public final class CameraUseCaseAttacher implements Runnable {
    public Camera2CameraImpl camera;
    public Collection useCases;

    public CameraUseCaseAttacher(Camera2CameraImpl camera2CameraImpl, Collection collection) {
        this.camera = camera2CameraImpl;
        this.useCases = collection;
    }

    @Override
    public final void run() {
        Camera2CameraImpl camera2CameraImpl = this.camera;
        Collection collection = this.useCases;
        try {
            // Taken before any marking, so it records whether the registry had no attached entry
            // when this run started. It later decides whether read is activated and its useCount
            // raised.
            boolean noneAttachedBefore = Collections.unmodifiableCollection(camera2CameraImpl.MediaBrowserCompat$MediaItem.collect(AttachedFilter.INSTANCE)).isEmpty();
            List<UseCase> newlyAttached = new ArrayList<>();
            Iterator iterator = collection.iterator();
            boolean wasAttached = false;
            while (true) {
                if (iterator.hasNext()) {
                    UseCase useCase = (UseCase) iterator.next();
                    UseCaseAttachRegistry registry = camera2CameraImpl.MediaBrowserCompat$MediaItem;
                    // The key is RatingCompat() followed by hashCode() as decimal text, so a value
                    // "x" with hash 12345 gives "x12345". The same key is rebuilt below so that
                    // lookup and insert agree.
                    StringBuilder keyBuilder = new StringBuilder();
                    keyBuilder.append(useCase.RatingCompat());
                    keyBuilder.append(useCase.hashCode());
                    String key = keyBuilder.toString();
                    // A key that is present with attached false counts as not attached, so such an
                    // entry is marked again rather than skipped.
                    boolean attached = registry.entries.containsKey(key);
                    if (attached) {
                        attached = registry.entries.get(key).attached;
                    }
                    if (!attached) {
                        try {
                            UseCaseAttachRegistry targetRegistry = camera2CameraImpl.MediaBrowserCompat$MediaItem;
                            StringBuilder attachKeyBuilder = new StringBuilder();
                            attachKeyBuilder.append(useCase.RatingCompat());
                            attachKeyBuilder.append(useCase.hashCode());
                            // getOrCreate returns the entry for the key, creating it from the use
                            // case's AudioAttributesImplApi21Parcelizer when needed, and the
                            // entry's attached flag is then set. Only use cases that reach this
                            // point are passed on after the loop.
                            targetRegistry.getOrCreate(attachKeyBuilder.toString(), useCase.AudioAttributesImplApi21Parcelizer).attached = true;
                            newlyAttached.add(useCase);
                        } catch (NullPointerException e) {
                            camera2CameraImpl.toString();
                        }
                    }
                } else {
                    // If every use case was already attached, run() returns without touching the
                    // camera state, and only the finally block runs.
                    if (!newlyAttached.isEmpty()) {
                        StringBuilder message = new StringBuilder();
                        message.append("Use cases [");
                        message.append(TextUtils.join(", ", newlyAttached));
                        message.append("] now ATTACHED");
                        message.toString();
                        camera2CameraImpl.toString();
                        // Activation and the useCount increment under counter.lock happen only for
                        // a batch attached onto an empty registry. Later batches leave the count
                        // alone.
                        if (noneAttachedBefore) {
                            camera2CameraImpl.read.setActive(true);
                            CameraControlState counter = camera2CameraImpl.read;
                            synchronized (counter.lock) {
                                counter.useCount++;
                            }
                        }
                        camera2CameraImpl.RemoteActionCompatParcelizer();
                        camera2CameraImpl.AudioAttributesImplBaseParcelizer();
                        camera2CameraImpl.RemoteActionCompatParcelizer(false);
                        if (camera2CameraImpl.MediaMetadataCompat == Camera2CameraImpl.InternalState.OPENED) {
                            camera2CameraImpl.AudioAttributesImplApi26Parcelizer();
                        } else {
                            switch (camera2CameraImpl.MediaMetadataCompat) {
                                case INITIALIZED:
                                    camera2CameraImpl.IconCompatParcelizer(false);
                                    break;
                                case CLOSING:
                                    // From CLOSING the state first becomes REOPENING. The reopen
                                    // continues here only when
                                    // MediaBrowserCompat$CustomActionResultReceiver() is false and
                                    // the RemoteActionCompatParcelizer count is zero.
                                    camera2CameraImpl.write(Camera2CameraImpl.InternalState.REOPENING);
                                    if (!camera2CameraImpl.MediaBrowserCompat$CustomActionResultReceiver()
                                            && camera2CameraImpl.RemoteActionCompatParcelizer == 0) {
                                        // wasAttached is never set to true in this method, so this
                                        // throws exactly when the camera's IconCompatParcelizer
                                        // field is null.
                                        if (camera2CameraImpl.IconCompatParcelizer != null ? false : !wasAttached) {
                                            throw new IllegalStateException("Camera Device should be open if session close is not complete");
                                        }
                                        camera2CameraImpl.write(Camera2CameraImpl.InternalState.OPENED);
                                        camera2CameraImpl.AudioAttributesImplApi26Parcelizer();
                                    }
                                    break;
                                // Any other state ignores the open request and only builds a
                                // message.
                                default:
                                    StringBuilder ignoredMessage = new StringBuilder();
                                    ignoredMessage.append("open() ignored due to being in state: ");
                                    ignoredMessage.append(camera2CameraImpl.MediaMetadataCompat);
                                    ignoredMessage.toString();
                                    camera2CameraImpl.toString();
                                    break;
                            }
                        }
                        // Reached from every state, including ignored ones, with just the use
                        // cases marked in this run.
                        camera2CameraImpl.AudioAttributesCompatParcelizer(newlyAttached);
                        return;
                    }
                    return;
                }
            }
        } finally {
            camera2CameraImpl.read.decrementUseCount();
        }
    }

    public CameraUseCaseAttacher() {
    }

    // With asDivisors set, width and height divide the screen size instead of giving it directly.
    public static Bitmap captureActivityBitmap(Activity activity, int width, int height, boolean asDivisors) {
        // Returns null when the drawing cache is missing or empty, when the target size is not
        // positive, or when scaling runs out of memory. For example, with asDivisors, a 1080x1920
        // cache and divisors 4 and 4 give a 270x480 bitmap, while a width of 2000 gives 0 and so
        // null.
        int targetWidth;
        int targetHeight;
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        // The previous cache setting is saved so that enabling it here can be undone afterwards. A
        // view that already had caching on is left as it was.
        boolean wasDrawingCacheEnabled = rootView.isDrawingCacheEnabled();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache(true);
        Bitmap drawingCache = rootView.getDrawingCache();
        Bitmap bitmap = null;
        if (drawingCache != null && drawingCache.getWidth() > 0 && drawingCache.getHeight() > 0) {
            if (asDivisors) {
                // Integer division, so with asDivisors set, width and height must be nonzero or an
                // ArithmeticException is thrown.
                targetWidth = drawingCache.getWidth() / width;
                targetHeight = drawingCache.getHeight() / height;
            } else {
                targetWidth = width;
                targetHeight = height;
            }
            if (targetWidth > 0 && targetHeight > 0) {
                try {
                    bitmap = Bitmap.createScaledBitmap(drawingCache, targetWidth, targetHeight, false);
                } catch (OutOfMemoryError e) {
                    // The OutOfMemoryError is reported and swallowed, so the method still restores
                    // the cache flag and returns null.
                    OutOfMemoryReporter.report();
                }
            }
        }
        if (!wasDrawingCacheEnabled) {
            rootView.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    public static final class Styles {
        public static final int ENABLED_FLAG = 1;
        public static final int DISABLED_FLAG = 0;
        public static final int[] ATTRIBUTES = {2130969066, 2130969696};
    }
}
