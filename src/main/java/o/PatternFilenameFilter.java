/*
 * Shares one stateless FilenameFilter that ignores the directory and decides by filename alone
 * through FileNameMatcher.access$6300.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

final class PatternFilenameFilter implements FilenameFilter {
    private static final PatternFilenameFilter INSTANCE = new PatternFilenameFilter();

    private PatternFilenameFilter() {
    }

    public static FilenameFilter instance() {
        return INSTANCE;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        return FileNameMatcher.access$6300(filename);
    }
}
