package o;

/** The build's flags: this is a release build. */
public final class BuildFlags {
    public static final boolean debug = false;

    private BuildFlags() {
    }
}
