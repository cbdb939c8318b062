package app;

/** What an ItemSource is asked for. */
public interface ItemQuery {
}
