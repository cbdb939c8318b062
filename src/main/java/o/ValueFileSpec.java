/*
 * Pairs a file with its value entries and a value mode.
 */
package o;

import java.io.File;
import java.util.ArrayList;

public final class ValueFileSpec {
    /**
     * Starts as DEFAULT.
     */
    ValueMode rawValue = ValueMode.DEFAULT;
    ArrayList<ValueEntry> values = new ArrayList<>();
    File file;
}
