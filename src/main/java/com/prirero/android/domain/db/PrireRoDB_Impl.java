/*
 * Builds the Room-backed SQLite database for four tables: accounts, responses, events and
 * event_locks. createOpenHelper wraps a schema delegate at version 3 in a RoomOpenHelper that
 * creates, drops, pre-migrates, opens and validates those tables, then passes it to the
 * open-helper factory supplied by DatabaseConfiguration. createInvalidationTracker registers the
 * same four table names so observers hear about changes. appDao lazily builds one EventAccountDao
 * that all callers share, and getRequiredTypeConverters reports the converters that DAO needs. The
 * static helper decodeString turns a character array into a string and is used to build one column
 * entry in the events validation.
 */
package com.prirero.android.domain.db;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import core.EventAccountDao;
import core.EventAccountStore;

public final class PrireRoDB_Impl extends PrireRoDB {
  /**
   * Subtracted from every character in decodeString after the per-call shift is added, so the net
   * offset per character is shift minus this value. It is static and not final, so a change here
   * affects every later call.
   */
  private static int charShift = 41;

  /**
   * volatile, so the unlocked first read in appDao sees an instance that was fully built inside
   * the synchronized block.
   */
  private volatile EventAccountStore _appDao;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version that RoomOpenHelper compares with the version stored in the
    // file. It uses that comparison to choose between creating the tables, migrating them or
    // validating them.
    final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed by the TEXT id. expired and maxRefreshDelay are NOT NULL integers, so
        // inserts must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `branding` TEXT, `endpoint` TEXT, `credentials` TEXT NOT NULL, `expired` INTEGER NOT NULL, `identifier` TEXT, `lastInvitationRefresh` TEXT, `maxRefreshDelay` INTEGER NOT NULL, `metaData` TEXT, `token` TEXT, PRIMARY KEY(`id`))");
        // The composite key allows at most one cached response per endPoint and appEIDPID pair. A
        // second insert for the same pair conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `responses` (`endPoint` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `paramsHash` INTEGER NOT NULL, `responseJson` TEXT, PRIMARY KEY(`endPoint`, `appEIDPID`))");
        // The primary key starts with endPoint, so this separate index serves lookups by appEIDPID
        // alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_responses_appEIDPID` ON `responses` (`appEIDPID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`eid` TEXT NOT NULL, `pid` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `actCode` TEXT NOT NULL, `authKey` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `isActivating` INTEGER NOT NULL, `isInvitation` INTEGER NOT NULL, `isTestEvent` INTEGER NOT NULL, `languages` TEXT NOT NULL, `mixPanelPID` TEXT NOT NULL, `activationUUID` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `manifest` TEXT NOT NULL, `nodeUrl` TEXT NOT NULL, `parentEvent` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `eventDescription` TEXT NOT NULL, `eventSettings` TEXT NOT NULL, `eventConfig` TEXT NOT NULL, `i18n` TEXT NOT NULL, `user` TEXT NOT NULL, `timeZoneName` TEXT NOT NULL, `stage` TEXT NOT NULL, `activeEvent` INTEGER NOT NULL, `isActivationStoryboardChecked` INTEGER NOT NULL, `streamID3Enabled` TEXT NOT NULL, PRIMARY KEY(`appEIDPID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_locks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appEIDPID` TEXT NOT NULL, `areBiometricsEnabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `code` TEXT, FOREIGN KEY(`appEIDPID`) REFERENCES `events`(`appEIDPID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_locks_appEIDPID` ON `event_locks` (`appEIDPID`)");
        // Holds the schema identity hash that Room checks when the file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps the table at a single row, so re-running creation
        // overwrites the stored hash instead of adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69f96150777615f5d00e80c0a3f800a1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `responses`");
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `event_locks`");
        if (PrireRoDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PrireRoDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PrireRoDB_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (PrireRoDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PrireRoDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PrireRoDB_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before anything else runs, so the invalidation tracker and later
        // queries use this connection.
        PrireRoDB_Impl.this.mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection. It must be switched on
        // at every open for the event_locks cascade to happen.
        _db.execSQL("PRAGMA foreign_keys = ON");
        PrireRoDB_Impl.this.internalInitInvalidationTracker(_db);
        if (PrireRoDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PrireRoDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PrireRoDB_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop the FTS content sync triggers before migrating
        final ArrayList<String> _existingTriggers = new ArrayList<String>();
        // Trigger names are collected first and dropped only after the cursor is closed, so no
        // DROP runs while rows are still being read. The finally block closes the cursor even if a
        // read throws.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _existingTriggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _triggerName : _existingTriggers) {
          // Only triggers with this prefix are dropped. Any other trigger in the file survives the
          // migration.
          if (_triggerName.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _triggerName);
          }
        }
      }

      // Each table follows the same pattern. An expected TableInfo is built from column, foreign
      // key and index sets, the actual one is read with TableInfo.read, and the two are compared
      // with equals. Tables are checked in the order accounts, responses, events, event_locks, and
      // the first mismatch returns a failed result whose message lists both the expected and the
      // found structure.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column arguments are name, SQL type, notNull, primary key position, default
        // value and created-from marker. Position 0 means the column is not part of the key, and 1
        // or more gives its place in the key.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(11);
        _columnsAccount.put("", new TableInfo.Column("", "TEXT", true, 1, null, 1));
        _columnsAccount.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsAccount.put("branding", new TableInfo.Column("branding", "TEXT", false, 0, null, 1));
        _columnsAccount.put("endpoint", new TableInfo.Column("endpoint", "TEXT", false, 0, null, 1));
        _columnsAccount.put("credentials", new TableInfo.Column("credentials", "TEXT", true, 0, null, 1));
        _columnsAccount.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
        _columnsAccount.put("lastInvitationRefresh", new TableInfo.Column("lastInvitationRefresh", "TEXT", false, 0, null, 1));
        _columnsAccount.put("maxRefreshDelay", new TableInfo.Column("maxRefreshDelay", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, 1));
        _columnsAccount.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("accounts", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "accounts");
        if (! _infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "accounts(com.prirero.android.domain.db.dto.DBAccount).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsResponses = new HashMap<String, TableInfo.Column>(4);
        // Positions 1 and 2 mirror the column order in PRIMARY KEY(endPoint, appEIDPID). Swapping
        // them would make validation fail against tables built by createAllTables.
        _columnsResponses.put("endPoint", new TableInfo.Column("endPoint", "TEXT", true, 1, null, 1));
        _columnsResponses.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 2, null, 1));
        _columnsResponses.put("paramsHash", new TableInfo.Column("paramsHash", "INTEGER", true, 0, null, 1));
        _columnsResponses.put("responseJson", new TableInfo.Column("responseJson", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResponses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResponses = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the CREATE INDEX statement, which has no
        // UNIQUE.
        _indicesResponses.add(new TableInfo.Index("index_responses_appEIDPID", false, Arrays.asList("appEIDPID")));
        final TableInfo _infoResponses = new TableInfo("responses", _columnsResponses, _foreignKeysResponses, _indicesResponses);
        final TableInfo _existingResponses = TableInfo.read(_db, "responses");
        if (! _infoResponses.equals(_existingResponses)) {
          return new RoomOpenHelper.ValidationResult(false, "responses(com.prirero.android.domain.db.dto.DBCachedResponse).\n"
                  + " Expected:\n" + _infoResponses + "\n"
                  + " Found:\n" + _existingResponses);
        }
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(27);
        _columnsEvents.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        _columnsEvents.put("pid", new TableInfo.Column("pid", "TEXT", true, 0, null, 1));
        _columnsEvents.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 1, null, 1));
        _columnsEvents.put("actCode", new TableInfo.Column("actCode", "TEXT", true, 0, null, 1));
        _columnsEvents.put("authKey", new TableInfo.Column("authKey", "TEXT", true, 0, null, 1));
        _columnsEvents.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1));
        _columnsEvents.put("isActivating", new TableInfo.Column("isActivating", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("isInvitation", new TableInfo.Column("isInvitation", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("isTestEvent", new TableInfo.Column("isTestEvent", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("languages", new TableInfo.Column("languages", "TEXT", true, 0, null, 1));
        _columnsEvents.put("mixPanelPID", new TableInfo.Column("mixPanelPID", "TEXT", true, 0, null, 1));
        _columnsEvents.put("activationUUID", new TableInfo.Column("activationUUID", "TEXT", true, 0, null, 1));
        _columnsEvents.put("privateKey", new TableInfo.Column("privateKey", "TEXT", true, 0, null, 1));
        _columnsEvents.put("manifest", new TableInfo.Column("manifest", "TEXT", true, 0, null, 1));
        _columnsEvents.put("nodeUrl", new TableInfo.Column("nodeUrl", "TEXT", true, 0, null, 1));
        _columnsEvents.put("parentEvent", new TableInfo.Column("parentEvent", "TEXT", true, 0, null, 1));
        _columnsEvents.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
        _columnsEvents.put("eventDescription", new TableInfo.Column("eventDescription", "TEXT", true, 0, null, 1));
        _columnsEvents.put("eventSettings", new TableInfo.Column("eventSettings", "TEXT", true, 0, null, 1));
        _columnsEvents.put("eventConfig", new TableInfo.Column("eventConfig", "TEXT", true, 0, null, 1));
        // Both the map key and the column name come from decodeString, with shift, length and
        // rotation computed from Android platform calls. intern returns the canonical String
        // instance for the result.
        _columnsEvents.put(decodeString(true, 120 - TextUtils.lastIndexOf("", '0', 0, 0), 4 - Drawable.resolveOpacity(0, 0),
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2, new char[]{}).intern(),
                new TableInfo.Column(decodeString(true, (ViewConfiguration.getEdgeSlop() >> 16) + 121,
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 4, TextUtils.indexOf("", "") + 2,
                new char[]{}).intern(), "TEXT", true, 0, null, 1));
        _columnsEvents.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
        _columnsEvents.put("timeZoneName", new TableInfo.Column("timeZoneName", "TEXT", true, 0, null, 1));
        _columnsEvents.put("stage", new TableInfo.Column("stage", "TEXT", true, 0, null, 1));
        _columnsEvents.put("activeEvent", new TableInfo.Column("activeEvent", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("isActivationStoryboardChecked", new TableInfo.Column("isActivationStoryboardChecked", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (! _infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.prirero.android.domain.data.model.PrireRoEvent).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        final HashMap<String, TableInfo.Column> _columnsEventLocks = new HashMap<String, TableInfo.Column>(5);
        _columnsEventLocks.put("", new TableInfo.Column("", "INTEGER", true, 1, null, 1));
        _columnsEventLocks.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 0, null, 1));
        _columnsEventLocks.put("areBiometricsEnabled", new TableInfo.Column("areBiometricsEnabled", "INTEGER", true, 0, null, 1));
        _columnsEventLocks.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, null, 1));
        _columnsEventLocks.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventLocks = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, on-delete action, on-update action, local columns and
        // referenced columns. CASCADE then NO ACTION matches ON DELETE CASCADE and ON UPDATE NO
        // ACTION in the DDL.
        _foreignKeysEventLocks.add(new TableInfo.ForeignKey("events", "CASCADE", "NO ACTION",Arrays.asList("appEIDPID"), Arrays.asList("appEIDPID")));
        final HashSet<TableInfo.Index> _indicesEventLocks = new HashSet<TableInfo.Index>(1);
        _indicesEventLocks.add(new TableInfo.Index("index_event_locks_appEIDPID", false, Arrays.asList("appEIDPID")));
        final TableInfo _infoEventLocks = new TableInfo("event_locks", _columnsEventLocks, _foreignKeysEventLocks, _indicesEventLocks);
        final TableInfo _existingEventLocks = TableInfo.read(_db, "event_locks");
        if (! _infoEventLocks.equals(_existingEventLocks)) {
          return new RoomOpenHelper.ValidationResult(false, "event_locks(com.prirero.android.domain.db.dto.DBEventLock).\n"
                  + " Expected:\n" + _infoEventLocks + "\n"
                  + " Found:\n" + _existingEventLocks);
        }
        // Reached only when all four tables matched their expected structure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "", "");
    // The context and the database file name come straight from the Room configuration.
    final Context _context = configuration.context;
    final SupportSQLiteOpenHelper.Configuration.Builder _configBuilder = SupportSQLiteOpenHelper.Configuration.builder(_context);
    _configBuilder.name(configuration.name);
    // The delegate-wrapping RoomOpenHelper becomes the SQLite callback, so its create, migrate,
    // open and validate steps run when the helper first opens the file.
    _configBuilder.callback(_openHelperDelegate);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _configBuilder.build();
    // The factory in the configuration decides which SupportSQLiteOpenHelper implementation is
    // built from this configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables or views, so both maps are empty and the tracker
    // watches only the four listed tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"accounts","responses","events","event_locks"});
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO type to the converter classes it reports needing, so Room can check that they
    // were supplied when the database was built.
    _typeConvertersMap.put(EventAccountStore.class, EventAccountDao.requiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public final EventAccountStore appDao() {
    // Double-checked locking. The fast path returns without a lock once the DAO exists. The check
    // repeated inside synchronized stops two threads that both saw null from each building their
    // own DAO.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new EventAccountDao(this);
        }
        return _appDao;
      }
    }
  }

  // Decodes an obfuscated string: shifts each character, rotates the array and optionally reverses it
  private static String decodeString(boolean reverse, int shift, int length, int rotation, char[] encoded) {
    // Takes the first length characters of encoded, so the array must hold at least that many.
    // Each character gets shift added and charShift removed. For example, 'A' (65) with shift 45
    // becomes 65 + 45 - 41 = 69, which is 'E'.
    char[] _chars = new char[length];
    for (int _i = 0; _i < length; _i++) {
      // The cast to char wraps values modulo 65536, so a sum outside the char range wraps around
      // instead of failing.
      _chars[_i] = (char) (encoded[_i] + shift);
      _chars[_i] -= charShift;
    }
    // Rotates left by rotation places. With "abcde" and rotation 2, the copy's first two
    // characters "ab" move to the end and "cde" moves to the front, giving "cdeab". A rotation of
    // zero or below skips this step, and the rotation must not exceed length.
    if (rotation > 0) {
      char[] _copy = new char[length];
      System.arraycopy(_chars, 0, _copy, 0, length);
      System.arraycopy(_copy, 0, _chars, length - rotation, rotation);
      System.arraycopy(_copy, rotation, _chars, 0, length - rotation);
    }
    // Reversal runs after rotation, so "cdeab" becomes "baedc".
    if (reverse) {
      char[] _reversed = new char[length];
      for (int _i = 0; _i < length; _i++) {
        _reversed[_i] = _chars[length - _i - 1];
      }
      _chars = _reversed;
    }
    return new String(_chars);
  }
}
