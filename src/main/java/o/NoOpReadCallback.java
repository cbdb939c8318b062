package o;

public final class NoOpReadCallback implements CallbackInterfaces.AudioAttributesCompatParcelizer {
    /**
     * The source argument is ignored.
     */
    public NoOpReadCallback(getStackFromEnd.read source) {
    }

    @Override // o.CallbackInterfaces.AudioAttributesCompatParcelizer
    public final void read(Object obj) {
    }
}
