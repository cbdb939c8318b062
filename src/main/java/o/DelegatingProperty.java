package o;

/**
 * What MemberDescriptor.create makes: a join of a static description (its Delegate) with the
 * object it was reached on. Its callers name no members of either.
 */
public interface DelegatingProperty {
    interface Delegate {
    }
}
