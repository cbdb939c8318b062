package o;

/** A synced document that a Bindable may be available for. */
public interface SyncedDocument {
}
