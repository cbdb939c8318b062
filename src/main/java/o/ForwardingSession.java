/*
 * Adapts a CameraCaptureResult to ImageInfo by forwarding each call for the tag bundle, timestamp
 * and Exif data to it unchanged. CaptureResultWaiter is a CallbackToFutureAdapter resolver. When
 * the adapter attaches a completer, it wraps that completer in an OpenCancelAction, records the
 * action in a caller-supplied list and registers the action as a capture listener.
 */
package o;

import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

public final class ForwardingSession implements ImageInfo {
    private final CameraCaptureResult delegate;

    public ForwardingSession(CameraCaptureResult captureResultInfo) {
        this.delegate = captureResultInfo;
    }

    @Override
    public final TagBundle getTagBundle() {
        return this.delegate.getTagBundle();
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public final void populateExifData(ExifData.Builder exifBuilder) {
        this.delegate.populateExifData(exifBuilder);
    }

    public static final class CaptureResultWaiter
            implements CallbackToFutureAdapter.Resolver {
        public static final int[] FIRST_ATTR_SET = {2130968621, 2130968622, 2130968888, 2130968889, 2130968890, 2130968977,
                2130968978, 2130969105, 2130969258, 2130969729, 2130969730, 2130969731};
        public static final int[] SECOND_ATTR_SET = {2130969120, 2130969174, 2130969175, 2130969176,
                2130969186, 2130969187, 2130969188, 2130969189, 2130969191, 2130969197};
        /**
         * The controller, helper and list are all passed into each new OpenCancelAction or used to
         * register it.
         */
        public final CameraStateObserver controller;
        public final CameraAccess helper;
        /**
         * Held by reference, so each attach appends one action to the caller's list.
         */
        public final List pending;

        public CaptureResultWaiter(CameraStateObserver captureController, CameraAccess appCompatTextClassifierHelper, List list) {
            this.controller = captureController;
            this.helper = appCompatTextClassifierHelper;
            this.pending = list;
        }

        @Override
        public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
            CameraStateObserver captureController = this.controller;
            CameraAccess appCompatTextClassifierHelper = this.helper;
            List list = this.pending;
            OpenCancelAction openCancelAction = new OpenCancelAction(captureController, completer, appCompatTextClassifierHelper);
            // The action is listed before it is registered, so it is already recorded when
            // listener callbacks can run on the executor.
            list.add(openCancelAction);
            ((CameraAccessImpl) appCompatTextClassifierHelper).addCaptureListener(ExecutorProvider.getExecutor(), openCancelAction);
            // CallbackToFutureAdapter uses this returned object as the future's debug label.
            return "waitForCaptureResult";
        }
    }
}
