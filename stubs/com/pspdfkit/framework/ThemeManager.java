package com.pspdfkit.framework;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * Stand-in for the PDF library's internals (not served): the pool of tile bitmaps that page views
 * draw into, one of the services that ServiceRegistry creates. Tiles take bitmaps of the set tile
 * size and give them back; release() lets go of the pooled bitmaps.
 */
public class ThemeManager {
    private final ArrayDeque<Bitmap> pool = new ArrayDeque<>();
    private int tileWidth = 1;
    private int tileHeight = 1;

    /** Sets the size of the tile bitmaps; pooled bitmaps of another size are let go. */
    public synchronized void setBitmapSize(int width, int height) {
        if (width != tileWidth || height != tileHeight) {
            release();
            tileWidth = Math.max(1, width);
            tileHeight = Math.max(1, height);
        }
    }

    /** A tile bitmap, from the pool when one is free. */
    public synchronized Bitmap acquireBitmap() {
        Bitmap bitmap = pool.poll();
        return bitmap != null ? bitmap : Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
    }

    /** Gives a tile bitmap back to the pool; one of another size is recycled. */
    public synchronized void releaseBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (bitmap.getWidth() == tileWidth && bitmap.getHeight() == tileHeight) {
            pool.push(bitmap);
        } else {
            bitmap.recycle();
        }
    }

    /** A bitmap of the given size (a page's low-resolution image). */
    public Bitmap getBitmap(int width, int height) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    public synchronized void release() {
        for (Bitmap bitmap : pool) {
            bitmap.recycle();
        }
        pool.clear();
    }
}
