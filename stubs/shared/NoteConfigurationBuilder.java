package shared;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the builder of the
 * note tool's annotation configuration.
 */
public interface NoteConfigurationBuilder {
    NoteConfiguration build();
}
