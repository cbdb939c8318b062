/*
 * Binds fixed arguments into small objects so CameraX and ImageCapture calls can be started later
 * through a single callback method. The Resolver classes are handed to
 * CallbackToFutureAdapter.getFuture, which calls attachCompleter once, straight away, and fails
 * the future if it throws. Each resolver forwards its final fields plus the completer to one
 * CameraX, ImageCapture or ImageCapture.read method and returns that method's result as the
 * future's debug tag. CaptureFutureProvider and CaptureRequestTransform turn a capture request
 * into a pending result, and ToolbarTask wraps a static ImageCapture call as a Runnable. All
 * fields are final and set only in constructors, so an instance forwards the same arguments every
 * time it is used.
 */
package o;

import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.paging.SingleRunner;

/**
 * Completion of the future depends entirely on what CameraX.AudioAttributesCompatParcelizer does
 * with the completer it is given.
 */
public final class CameraXResolver implements CallbackToFutureAdapter.Resolver {
    public final CameraX cameraX;

    public CameraXResolver(CameraX cameraX) {
        this.cameraX = cameraX;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) throws Exception {
        // The static method receives both the held instance and the completer. Any exception it
        // throws leaves attachCompleter, and getFuture turns it into a failed future instead of
        // throwing to the caller.
        return CameraX.AudioAttributesCompatParcelizer(this.cameraX, completer);
    }

    /**
     * Unlike the other resolvers, this one does not hand the completer to a CameraX method
     * directly. It wraps the completer with the CameraX instance in a SingleRunner.read.
     */
    public static final class ShutdownResolver implements CallbackToFutureAdapter.Resolver {
        public final CameraX cameraX;

        public ShutdownResolver(CameraX cameraX) {
            this.cameraX = cameraX;
        }

        @Override
        public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
            CameraX cameraX = this.cameraX;
            // The wrapper is submitted with cameraX.read to the object returned by the chained
            // getter. The future stays pending until the completer held by that wrapper is
            // settled, so returning from here does not mean the shutdown has finished.
            cameraX.MediaBrowserCompat$ItemReceiver.RemoteActionCompatParcelizer().RemoteActionCompatParcelizer(new SingleRunner.read(cameraX, completer), cameraX.read);
            // A fixed string is used as the tag instead of a call result, so every shutdown future
            // describes itself the same way.
            return "CameraX shutdownInternal";
        }
    }

    public static final class ImageCaptureResolver implements CallbackToFutureAdapter.Resolver {
        public final ImageCapture imageCapture;
        public final ImageCapture.AudioAttributesImplApi21Parcelizer captureArgument;

        public ImageCaptureResolver(ImageCapture imageCapture, ImageCapture.AudioAttributesImplApi21Parcelizer captureArgument) {
            this.imageCapture = imageCapture;
            this.captureArgument = captureArgument;
        }

        @Override
        public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) throws Exception {
            // The completer belongs to ImageCapture.write from here on, and write's return value
            // becomes the debug tag.
            return this.imageCapture.write(this.captureArgument, completer);
        }
    }

    /**
     * Creates a fresh future on each call, so two requests never share a result.
     */
    public static final class CaptureFutureProvider implements ImageCapture.RemoteActionCompatParcelizer.write {
        public final ImageCapture imageCapture;

        public CaptureFutureProvider(ImageCapture imageCapture) {
            this.imageCapture = imageCapture;
        }

        @Override
        public final PendingResult IconCompatParcelizer(ImageCapture.IconCompatParcelizer request) {
            ImageCapture imageCapture = this.imageCapture;
            // getFuture runs the new CaptureRequestResolver's attachCompleter before returning.
            // Any work it starts has already begun by the time the pending result is handed back.
            return CallbackToFutureAdapter.getFuture(new CaptureRequestResolver(imageCapture, request));
        }
    }

    /**
     * Defers a static ImageCapture call on the held toolbar until the runnable is executed, for
     * example after being posted to a handler or executor.
     */
    public static final class ToolbarTask implements Runnable {
        public final Toolbar toolbar;

        public ToolbarTask(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        @Override
        public final void run() {
            ImageCapture.RemoteActionCompatParcelizer(this.toolbar);
        }
    }

    public static final class ResultCheckResolver implements CallbackToFutureAdapter.Resolver {
        public final ImageCapture.read owner;
        public final ImageCapture.read.AudioAttributesCompatParcelizer check;
        public final long startTime;
        public final Object defaultValue;
        public final long timeout;

        /**
         * The constructor takes timeout before defaultValue, although the fields are declared the
         * other way round. Callers must follow the constructor's order.
         */
        public ResultCheckResolver(ImageCapture.read owner, ImageCapture.read.AudioAttributesCompatParcelizer check, long startTime, long timeout, Object defaultValue) {
            this.owner = owner;
            this.check = check;
            this.startTime = startTime;
            this.timeout = timeout;
            this.defaultValue = defaultValue;
        }

        @Override
        public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) throws Exception {
            // Passes check, start time, timeout and fallback value unchanged. How the timeout is
            // measured against startTime is decided by owner.IconCompatParcelizer, not here.
            return this.owner.IconCompatParcelizer(this.check, this.startTime, this.timeout, this.defaultValue, completer);
        }
    }

    /**
     * A step in a future chain that replaces whatever the previous stage produced with a fresh
     * capture for the stored request.
     */
    public static final class CaptureRequestTransform implements AsyncTransform {
        public final ImageCapture imageCapture;
        public final ImageCapture.IconCompatParcelizer request;

        public CaptureRequestTransform(ImageCapture imageCapture, ImageCapture.IconCompatParcelizer request) {
            this.imageCapture = imageCapture;
            this.request = request;
        }

        @Override
        public final PendingResult apply(Object input) throws Exception {
            // The input is ignored, so the previous stage only controls when this runs, not what
            // is captured.
            return this.imageCapture.AudioAttributesCompatParcelizer(this.request);
        }
    }

    /**
     * Styleable attribute sets and the indices into them.
     */
    public static final class AttributeTables {
        /**
         * Index constants are bare positions and repeat freely; 0, 1, 2 and 3 each occur several
         * times. Each one is meaningful only against its own array. Values run from 0 to 34, and
         * anything above 11 fits only ATTR_SET_6, the only array with more than 12 entries (it has
         * 35).
         */
        public static final int ATTR_INDEX_1 = 3;
        public static final int ATTR_INDEX_2 = 14;
        public static final int ATTR_INDEX_3 = 4;
        public static final int ATTR_INDEX_4 = 5;
        public static final int ATTR_INDEX_5 = 13;
        public static final int ATTR_INDEX_6 = 8;
        public static final int ATTR_INDEX_7 = 6;
        public static final int ATTR_INDEX_8 = 0;
        public static final int ATTR_INDEX_9 = 0;
        public static final int ATTR_INDEX_10 = 12;
        public static final int ATTR_INDEX_11 = 1;
        public static final int ATTR_INDEX_12 = 3;
        public static final int ATTR_INDEX_13 = 0;
        public static final int ATTR_INDEX_14 = 1;
        public static final int ATTR_INDEX_15 = 0;
        public static final int ATTR_INDEX_16 = 7;
        public static final int ATTR_INDEX_17 = 5;
        public static final int ATTR_INDEX_18 = 4;
        public static final int ATTR_INDEX_19 = 8;
        public static final int ATTR_INDEX_20 = 9;
        public static final int ATTR_INDEX_21 = 6;
        public static final int ATTR_INDEX_22 = 15;
        public static final int ATTR_INDEX_23 = 3;
        public static final int ATTR_INDEX_24 = 0;
        public static final int ATTR_INDEX_25 = 1;
        public static final int ATTR_INDEX_26 = 2;
        public static final int ATTR_INDEX_27 = 10;
        public static final int ATTR_INDEX_28 = 11;
        public static final int ATTR_INDEX_29 = 1;
        public static final int ATTR_INDEX_30 = 34;
        public static final int ATTR_INDEX_31 = 27;
        public static final int ATTR_INDEX_32 = 4;
        public static final int ATTR_INDEX_33 = 3;
        public static final int ATTR_INDEX_34 = 5;
        public static final int ATTR_INDEX_35 = 0;
        public static final int ATTR_INDEX_36 = 20;
        public static final int ATTR_INDEX_37 = 26;
        public static final int ATTR_INDEX_38 = 2;
        public static final int ATTR_INDEX_39 = 2;
        public static final int ATTR_INDEX_40 = 3;
        public static final int ATTR_INDEX_41 = 3;
        public static final int ATTR_INDEX_42 = 2;
        public static final int ATTR_INDEX_43 = 19;
        public static final int ATTR_INDEX_44 = 1;
        public static final int ATTR_INDEX_45 = 3;
        public static final int ATTR_INDEX_46 = 2;
        public static final int ATTR_INDEX_47 = 31;
        public static final int ATTR_INDEX_48 = 0;
        public static final int ATTR_INDEX_49 = 1;
        public static final int ATTR_INDEX_50 = 0;
        public static final int ATTR_INDEX_51 = 1;
        public static final int ATTR_INDEX_52 = 3;
        public static final int ATTR_INDEX_53 = 2;
        public static final int ATTR_INDEX_54 = 5;
        public static final int ATTR_INDEX_55 = 4;
        public static final int ATTR_INDEX_56 = 4;
        public static final int ATTR_INDEX_57 = 18;
        public static final int ATTR_INDEX_58 = 6;
        public static final int ATTR_INDEX_59 = 7;
        public static final int ATTR_INDEX_60 = 8;
        public static final int ATTR_INDEX_61 = 0;
        public static final int ATTR_INDEX_62 = 1;
        public static final int ATTR_INDEX_63 = 2;
        public static final int ATTR_INDEX_64 = 9;
        public static final int ATTR_INDEX_65 = 1;
        public static final int ATTR_INDEX_66 = 16;
        public static final int ATTR_INDEX_67 = 7;
        public static final int ATTR_INDEX_68 = 4;
        public static final int ATTR_INDEX_69 = 3;
        public static final int ATTR_INDEX_70 = 6;
        public static final int ATTR_INDEX_71 = 5;
        public static final int ATTR_INDEX_72 = 9;
        public static final int ATTR_INDEX_73 = 3;
        public static final int ATTR_INDEX_74 = 32;
        public static final int ATTR_INDEX_75 = 1;
        public static final int ATTR_INDEX_76 = 2;
        public static final int ATTR_INDEX_77 = 2;
        public static final int ATTR_INDEX_78 = 10;
        public static final int ATTR_INDEX_79 = 5;
        public static final int ATTR_INDEX_80 = 9;
        public static final int ATTR_INDEX_81 = 21;
        public static final int ATTR_INDEX_82 = 2;
        public static final int ATTR_INDEX_83 = 24;
        public static final int ATTR_INDEX_84 = 7;
        public static final int ATTR_INDEX_85 = 22;
        public static final int ATTR_INDEX_86 = 25;
        public static final int ATTR_INDEX_87 = 23;
        public static final int ATTR_INDEX_88 = 28;
        public static final int ATTR_INDEX_89 = 33;
        public static final int ATTR_INDEX_90 = 8;
        public static final int ATTR_INDEX_91 = 29;
        public static final int ATTR_INDEX_92 = 30;
        public static final int ATTR_INDEX_93 = 17;
        public static final int ATTR_INDEX_94 = 11;
        public static final int ATTR_INDEX_95 = 2;
        /**
         * Every array is in ascending order, as obtainStyledAttributes expects. Inserting an entry
         * shifts the positions of all later entries, so the matching index constants must move
         * with it.
         */
        public static final int[] ATTR_SET_1 = {16843534, 2130969713};
        public static final int[] ATTR_SET_2 = {16843247, 16843248, 16843249, 2130968885, 2130969798, 2130969799};
        public static final int[] ATTR_SET_3 = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968878, 2130968879, 2130968880, 2130968884, 2130969294, 2130969353};
        public static final int[] ATTR_SET_4 = {16842930, 16843256, 2130968931, 2130968932};
        /**
         * Same contents as ATTR_SET_4, but the two are separate arrays, so changing one does not
         * change the other.
         */
        public static final int[] ATTR_SET_5 = {16842930, 16843256, 2130968931, 2130968932};
        public static final int[] ATTR_SET_6 = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968624, 2130968626, 2130968870, 2130968874, 2130968920, 2130969020, 2130969052, 2130969058, 2130969080, 2130969107, 2130969116, 2130969306, 2130969335, 2130969712, 2130969725, 2130969752, 2130969797, 2130969894, 2130969961};
        public static final int[] ATTR_SET_7 = {16842994, 16843049, 16843050, 2130968625};
        public static final int[] ATTR_SET_8 = {16843239, 2130969075, 2130969307};
        public static final int[] ATTR_SET_9 = {16843039, 16843040, 2130969256, 2130969261};
        public static final int[] ATTR_SET_10 = {16842994, 16843062, 2130968616, 2130969265, 2130969709, 2130969736};
        public static final int[] ATTR_SET_11 = {16843247, 16843248, 16843249, 16843627, 16843628, 2130968885, 2130969798, 2130969799, 2130969807, 2130969808};
        /**
         * Identical to ATTR_SET_11. ATTR_SET_11 is ATTR_SET_2 with two entries inserted after the
         * third and two appended at the end. Positions in ATTR_SET_2 beyond the third entry
         * therefore do not carry over.
         */
        public static final int[] ATTR_SET_12 = {16843247, 16843248, 16843249, 16843627, 16843628, 2130968885, 2130969798, 2130969799, 2130969807, 2130969808};
    }
}
