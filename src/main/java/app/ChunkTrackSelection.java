package app;

/**
 * The tracks of a group that app.PlaylistChunkSource loads chunks of, and why and with what data the
 * current one was selected.
 */
interface ChunkTrackSelection {
    int length();

    int getIndexInTrackGroup(int index);

    int getSelectionReason();

    Object getSelectionData();
}
