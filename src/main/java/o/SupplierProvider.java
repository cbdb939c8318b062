/*
 * Supplies a ValueSupplier for type T through one getter.
 */
package o;

public interface SupplierProvider<T> {
    ValueSupplier<T> getSupplier();
}
