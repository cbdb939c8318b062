package app

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import net.sqlcipher.database.SupportFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * SQLCipher's native library is built for Android devices only, so under Robolectric (the host
 * here) the app's Room database opens through the platform's SQLite instead: same schema and
 * queries, not encrypted. Test host only (robolectric.properties names it).
 */
@Implements(SupportFactory::class)
class ShadowSqlCipherFactory {
    @Implementation
    fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
