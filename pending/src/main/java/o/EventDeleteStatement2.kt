package o

import androidx.room.RoomDatabase

internal class EventDeleteStatement2(database: RoomDatabase)
        : RoomDatabase.RemoteActionCompatParcelizer(database)
{
    /**
     * This deletes every event row whose appEIDPID equals the single bound argument.
     */
    override fun IconCompatParcelizer() = "DELETE From events WHERE appEIDPID = ?"
}
