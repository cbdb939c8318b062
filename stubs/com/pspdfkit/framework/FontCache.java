package com.pspdfkit.framework;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Stand-in for the PDF library's internals (not served): the pool of page thumbnail bitmaps, one of the services that
 * ServiceRegistry creates. The thumbnail grids obtain bitmaps of a size from it and give them back.
 */
public class FontCache {
    private final ArrayDeque<Bitmap> pool = new ArrayDeque<>();

    /** A bitmap of the size, from the pool when one of that size is free. */
    public synchronized Bitmap obtain(int width, int height) {
        Iterator<Bitmap> iterator = pool.iterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = iterator.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                iterator.remove();
                bitmap.eraseColor(0);
                return bitmap;
            }
        }
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    /** Gives a bitmap back to the pool; null or a recycled one is ignored. */
    public synchronized void release(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled() && !pool.contains(bitmap)) {
            pool.push(bitmap);
        }
    }
}
