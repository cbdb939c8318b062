package o;

/** The DelegatingProperty that MemberDescriptor.create makes: the description and the object. */
final class DelegatingPropertyImpl implements DelegatingProperty {
    final DelegatingProperty.Delegate delegate;
    final Object target;

    DelegatingPropertyImpl(DelegatingProperty.Delegate delegate, Object target) {
        this.delegate = delegate;
        this.target = target;
    }
}
