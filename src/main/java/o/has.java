package o;

import android.content.Context;

import java.util.List;

/**
 * A source of names that depend on the device: whether it serves them, and the names for a value
 * below a limit (o.verifyInternalConsistency).
 */
public abstract class has {
    protected final Context context;

    protected has(Context context) {
        this.context = context;
    }

    public abstract boolean isSupported();

    public abstract List<Name> namesFor(int value, int limit);

    /** One name of a table (o.NameTables). */
    public static final class Name {
    }
}
