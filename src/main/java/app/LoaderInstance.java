package app;

/** Plain stand-in: the loader that an installer works for. */
public final class LoaderInstance {
}
