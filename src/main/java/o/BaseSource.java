package o;

/**
 * Stand-in for a library source base under its obfuscated name (no served class holds it); its
 * subclasses (o.DisposableSource) declare what they deliver.
 */
public abstract class BaseSource<T> {
}
