/*
 * Filename filter that accepts names starting with the prefix given at construction; the match is
 * case-sensitive.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilter implements FilenameFilter {
    private String prefix;

    PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        return name.startsWith(this.prefix);
    }
}
