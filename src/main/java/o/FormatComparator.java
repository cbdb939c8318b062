/*
 * Compares ExoPlayer Format objects by bitrate, highest first, through one shared INSTANCE.
 */
package o;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

public final class FormatComparator implements Comparator {
    public static final FormatComparator INSTANCE = new FormatComparator();

    private FormatComparator() {
    }

    // Sorts formats in descending order
    @Override
    public final int compare(Object first, Object second) {
        // For bitrates of 800 and 500 this returns 500 - 800 = -300, so the 800 format sorts
        // first.
        return ((Format) second).bitrate - ((Format) first).bitrate;
    }
}
