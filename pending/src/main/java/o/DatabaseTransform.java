package o;

import androidx.room.RoomDatabase;

public final class DatabaseTransform implements Transform {
    public final RoomDatabase database;

    public DatabaseTransform(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
    }

    /**
     * The argument is ignored and the result is always null, so the transform runs only for its
     * calls on database.
     */
    @Override
    public final Object apply(Object obj) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.MediaBrowserCompat$ItemReceiver.RemoteActionCompatParcelizer().RemoteActionCompatParcelizer();
        // IconCompatParcelizer runs only when this check returns false.
        if (!roomDatabase.MediaBrowserCompat$ItemReceiver.RemoteActionCompatParcelizer().AudioAttributesImplApi26Parcelizer()) {
            roomDatabase.AudioAttributesImplApi21Parcelizer.IconCompatParcelizer();
        }
        return null;
    }
}
