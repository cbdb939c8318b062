/*
 * Runnable that releases the held Surface when run. Attrs holds a one-element attribute array for
 * orientation, and INDEX is that attribute's position in the array.
 */
package o;

import android.view.Surface;

public final class SurfaceReleaser implements Runnable {
    public final Surface surface;

    public SurfaceReleaser(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final void run() {
        this.surface.release();
    }

    public static final class Attrs {
        public static final int INDEX;
        public static final int[] ATTRS;

        static {
            INDEX = 0;
            ATTRS = new int[]{android.R.attr.orientation};
        }
    }
}
