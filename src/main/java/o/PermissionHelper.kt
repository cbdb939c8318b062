/*
 * Turns rows of a stored-events cursor into StoredEvent objects, and offers helpers that open the
 * app's settings screen and request runtime permissions. apply walks the cursor by fixed column
 * positions. It takes each payload either from the row itself or from ordered rows of the
 * event_payloads table, and appends the results to the list given at construction.
 * requestPermissions removes duplicate names and hands the rest to an RxJava chain whose
 * subscriber reports the outcome to the callback.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.Settings
import io.reactivex.Observable
import kotlin.jvm.JvmStatic

/**
 * Utility class to request and ask permissions
 */
class PermissionHelper private constructor() : EventStore.Mapper {

    private var events: MutableList<StoredEvent>? = null
    private var eventStore: EventStore? = null
    private var eventContext: EventContext? = null

    /**
     * apply needs the list, and the store for rows without an inline payload, so instances that
     * map cursors must be built through this constructor.
     */
    constructor(storIOSQLite: EventStore?, permissions: MutableList<StoredEvent>?, deleteQuery: EventContext?) : this() {
        this.eventStore = storIOSQLite
        this.events = permissions
        this.eventContext = deleteQuery
    }

    /**
     * Reads the stored event rows of the cursor and adds them to the event list
     */
    override fun apply(value: Any?): Any? {
        val storIOSQLite = eventStore
        val list = events
        val deleteQuery = eventContext
        // Column positions are fixed: 0 id, 1 name, 2 timestamp, 3 uptime, 4 encoding, 5 inline
        // payload, 6 optional code, 7 inline-payload flag; a value that is not a Cursor throws
        // ClassCastException here.
        val cursor = value as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val hasPayload = cursor.getInt(7) != 0

            val dataBuilder = EventDataImpl.Builder()
            dataBuilder.metadata = HashMap<String, String>()
            val builder = dataBuilder.
                setName(cursor.getString(1)).
                setTimestamp(cursor.getLong(2)).
                setUptime(cursor.getLong(3))

            if (hasPayload) {
                val type = cursor.getString(4)
                // A null encoding column falls back to the store's default encoding, and the same
                // rule applies in both branches.
                val typeName = if (type == null) {
                    EventStore.defaultEncoding
                } else {
                    PayloadEncoding(type)
                }

                val payload = cursor.getBlob(5)
                builder.setPayload(EventPayload(typeName, payload))

            } else {
                val type = cursor.getString(4)
                val typeName = if (type == null) {
                    EventStore.defaultEncoding
                } else {
                    PayloadEncoding(type)
                }

                // the payload is stored in separate rows of event_payloads
                val provider = storIOSQLite!!.databaseProvider
                val database = storIOSQLite.produce(DatabaseAccess.Producer(provider), DatabaseLockHandler.instance) as SQLiteDatabase
                // The payload bytes are read through the Bytes reader from the event_payloads rows
                // for this event id, ordered by sequence_num.
                val cursorBytes = EventStore.useCursor(
                    database.query("event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(id.toString()),
                        null, null, "sequence_num"),
                    PayloadReader.Bytes.instance
                ) as ByteArray

                builder.setPayload(EventPayload(typeName, cursorBytes))
            }

            // Column 6 may be null, in which case no code is set on the event.
            if (!cursor.isNull(6)) {
                builder.setCode(cursor.getInt(6))
            }

            val event = builder.build()

            list!!.add(StoredEvent(id, deleteQuery, event))
        }

        // Results arrive only through the list, and the return value is always null.
        return null
    }

    /**
     * Callback methods for [requestPermissions] operation
     */
    interface PermissionCallback {
        /**
         * All of the requested permissions been granted
         */
        fun onGranted()

        /**
         * At least one of the requested permission hadn't been granted
         */
        fun onDeclined(declinedPermissions: java.util.HashMap<Boolean, List<String>>)
    }

    companion object {

        /**
         * Launches [Activity] with application settings view (instead of requesting a permission)
         *
         * @param activity activity instance
         */
        @JvmStatic
        fun openApplicationSettings(activity: Activity) {
            val settingsIntent = Intent()
            settingsIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            settingsIntent.data = Uri.fromParts("package", activity.packageName, null)

            // The settings screen's result comes back to the activity's onActivityResult under
            // request code 27083.
            activity.startActivityForResult(settingsIntent, 27083)
        }

        /**
         * Requests permission(s)
         *
         * @param activity    activity
         * @param callback    receives the result of the request
         * @param permissions permission names
         */
        @JvmStatic
        fun requestPermissions(activity: Activity?, callback: PermissionCallback?, vararg permissions: String) {
            val permissionList = permissions.toMutableList()

            // Duplicates are removed in first-seen order, so camera, contacts, camera becomes
            // camera, contacts.
            val permissionsSet = LinkedHashSet(permissionList)
            val requestedPermissions = mutableSetOf<String>()
            val declinedPermissions = HashMap<Boolean, List<String>>()
            // Both keys hold empty lists before the result handler receives the map.
            declinedPermissions[true] = ArrayList<String>()
            declinedPermissions[false] = ArrayList<String>()
            // A one-element array lets the handler change a count that it shares with this call.
            val requestCount = intArrayOf(0)
            val preferences = PreferenceManager.getDefaultSharedPreferences(app.AppContextStore.getInstance().context)
            // A null activity throws NullPointerException here, before any request is made.
            val rxPermissions = PermissionRequester(activity!!)
            val permissionArray = permissionsSet.toTypedArray()

            Observable
                    .just(PermissionRequester.trigger)
                    .compose(PermissionTransformer(rxPermissions, permissionArray.copyOf()))
                    .subscribe(common.PermissionResultHandler(requestedPermissions, declinedPermissions, preferences,
                            requestCount, permissionsSet, callback), {
                        // An error in the chain is only logged, and the callback is not called on
                        // this path.
                        AppLogger.logThrowable(it)
                    })
        }
    }
}
