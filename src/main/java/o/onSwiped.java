package o;

public final class onSwiped implements MasterKey$KeyScheme.AudioAttributesCompatParcelizer {
    /**
     * The source argument is ignored.
     */
    public onSwiped(getStackFromEnd.read source) {
    }

    @Override // o.MasterKey$KeyScheme.AudioAttributesCompatParcelizer
    public final void read(Object obj) {
    }
}
