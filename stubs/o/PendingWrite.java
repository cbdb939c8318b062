package o;

/**
 * Stand-in for the PDF library's internals (not served): a pending write
 * that is carried out on write().
 */
public interface PendingWrite {
    void write();
}
