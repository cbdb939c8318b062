package o;

public final class NoOpReadCallback implements MasterKey$KeyScheme.AudioAttributesCompatParcelizer {
    /**
     * The source argument is ignored.
     */
    public NoOpReadCallback(getStackFromEnd.read source) {
    }

    @Override // o.MasterKey$KeyScheme.AudioAttributesCompatParcelizer
    public final void read(Object obj) {
    }
}
