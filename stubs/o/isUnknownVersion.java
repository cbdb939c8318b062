package o;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: a pending write
 * that is carried out on write().
 */
public interface isUnknownVersion {
    void write();
}
