package o;

/**
 * Holds the receiver type that ItemPresenter.ViewTagHolder extends.
 */
public final class MapMakerInternalMap {
    private MapMakerInternalMap() {
    }

    public interface ItemReceiver {
    }
}
