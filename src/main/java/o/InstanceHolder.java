package o;

/**
 * A holder that a HolderInfo.Lookup finds by key.
 */
public class InstanceHolder {
}
