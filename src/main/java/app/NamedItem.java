/*
 * Abstract keyed item holding a name, string values and an enabled flag.
 */
package app;

import java.util.Collections;
import java.util.List;

public abstract class NamedItem implements Keyed<NamedItem> {
    public final String name;
    public final List<String> values;
    public final boolean enabled;

    protected NamedItem(String name, List<String> values, boolean enabled) {
        this.name = name;
        // unmodifiableList wraps without copying, so later changes to the caller's list still show
        // here.
        this.values = Collections.unmodifiableList(values);
        this.enabled = enabled;
    }
}
