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

import o.AppDao;
import o.AppDao_Impl;
import o.isExpectedStartObjectToken;
import o.setEnterSharedElementCallback;
import o.setMenuVisibility;
import o.setPopDirection;
import o.setSharedElementNames;
import o.withObjectFieldValueSeparator;

public final class PrireRoDB_Impl extends PrireRoDB {
  private static int charShift = 41;

  private volatile AppDao _appDao;

  @Override
  public final setSharedElementNames RemoteActionCompatParcelizer(isExpectedStartObjectToken.MediaDescriptionCompat configuration) {
    final setMenuVisibility _openHelperDelegate = new setMenuVisibility(configuration, new setMenuVisibility.write(3) {
      @Override
      public void AudioAttributesCompatParcelizer(withObjectFieldValueSeparator _db) {
        _db.AudioAttributesCompatParcelizer("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `branding` TEXT, `endpoint` TEXT, `credentials` TEXT NOT NULL, `expired` INTEGER NOT NULL, `identifier` TEXT, `lastInvitationRefresh` TEXT, `maxRefreshDelay` INTEGER NOT NULL, `metaData` TEXT, `token` TEXT, PRIMARY KEY(`id`))");
        _db.AudioAttributesCompatParcelizer("CREATE TABLE IF NOT EXISTS `responses` (`endPoint` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `paramsHash` INTEGER NOT NULL, `responseJson` TEXT, PRIMARY KEY(`endPoint`, `appEIDPID`))");
        _db.AudioAttributesCompatParcelizer("CREATE INDEX IF NOT EXISTS `index_responses_appEIDPID` ON `responses` (`appEIDPID`)");
        _db.AudioAttributesCompatParcelizer("CREATE TABLE IF NOT EXISTS `events` (`eid` TEXT NOT NULL, `pid` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `actCode` TEXT NOT NULL, `authKey` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `isActivating` INTEGER NOT NULL, `isInvitation` INTEGER NOT NULL, `isTestEvent` INTEGER NOT NULL, `languages` TEXT NOT NULL, `mixPanelPID` TEXT NOT NULL, `activationUUID` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `manifest` TEXT NOT NULL, `nodeUrl` TEXT NOT NULL, `parentEvent` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `eventDescription` TEXT NOT NULL, `eventSettings` TEXT NOT NULL, `eventConfig` TEXT NOT NULL, `i18n` TEXT NOT NULL, `user` TEXT NOT NULL, `timeZoneName` TEXT NOT NULL, `stage` TEXT NOT NULL, `activeEvent` INTEGER NOT NULL, `isActivationStoryboardChecked` INTEGER NOT NULL, `streamID3Enabled` TEXT NOT NULL, PRIMARY KEY(`appEIDPID`))");
        _db.AudioAttributesCompatParcelizer("CREATE TABLE IF NOT EXISTS `event_locks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appEIDPID` TEXT NOT NULL, `areBiometricsEnabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `code` TEXT, FOREIGN KEY(`appEIDPID`) REFERENCES `events`(`appEIDPID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.AudioAttributesCompatParcelizer("CREATE INDEX IF NOT EXISTS `index_event_locks_appEIDPID` ON `event_locks` (`appEIDPID`)");
        _db.AudioAttributesCompatParcelizer("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.AudioAttributesCompatParcelizer("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69f96150777615f5d00e80c0a3f800a1')");
      }

      @Override
      public void RemoteActionCompatParcelizer(withObjectFieldValueSeparator _db) {
        _db.AudioAttributesCompatParcelizer("DROP TABLE IF EXISTS `accounts`");
        _db.AudioAttributesCompatParcelizer("DROP TABLE IF EXISTS `responses`");
        _db.AudioAttributesCompatParcelizer("DROP TABLE IF EXISTS `events`");
        _db.AudioAttributesCompatParcelizer("DROP TABLE IF EXISTS `event_locks`");
        if (PrireRoDB_Impl.this.read != null) {
          for (int _i = 0, _size = PrireRoDB_Impl.this.read.size(); _i < _size; _i++) {
            PrireRoDB_Impl.this.read.get(_i);
          }
        }
      }

      @Override
      public void write() {
        if (PrireRoDB_Impl.this.read != null) {
          for (int _i = 0, _size = PrireRoDB_Impl.this.read.size(); _i < _size; _i++) {
            PrireRoDB_Impl.this.read.get(_i);
          }
        }
      }

      @Override
      public void write(withObjectFieldValueSeparator _db) {
        PrireRoDB_Impl.this.AudioAttributesCompatParcelizer = _db;
        _db.AudioAttributesCompatParcelizer("PRAGMA foreign_keys = ON");
        PrireRoDB_Impl.this.RemoteActionCompatParcelizer(_db);
        if (PrireRoDB_Impl.this.read != null) {
          for (int _i = 0, _size = PrireRoDB_Impl.this.read.size(); _i < _size; _i++) {
            PrireRoDB_Impl.this.read.get(_i);
          }
        }
      }

      @Override
      public void read(withObjectFieldValueSeparator _db) {
        // Drop the FTS content sync triggers before migrating
        final ArrayList<String> _existingTriggers = new ArrayList<String>();
        final Cursor _cursor = _db.read("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _existingTriggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _triggerName : _existingTriggers) {
          if (_triggerName.startsWith("room_fts_content_sync_")) {
            _db.AudioAttributesCompatParcelizer("DROP TRIGGER IF EXISTS " + _triggerName);
          }
        }
      }

      @Override
      public setMenuVisibility.RemoteActionCompatParcelizer IconCompatParcelizer(withObjectFieldValueSeparator _db) {
        final HashMap<String, setPopDirection.write> _columnsAccount = new HashMap<String, setPopDirection.write>(11);
        _columnsAccount.put("", new setPopDirection.write("", "TEXT", true, 1, null, 1));
        _columnsAccount.put("type", new setPopDirection.write("type", "TEXT", true, 0, null, 1));
        _columnsAccount.put("branding", new setPopDirection.write("branding", "TEXT", false, 0, null, 1));
        _columnsAccount.put("endpoint", new setPopDirection.write("endpoint", "TEXT", false, 0, null, 1));
        _columnsAccount.put("credentials", new setPopDirection.write("credentials", "TEXT", true, 0, null, 1));
        _columnsAccount.put("expired", new setPopDirection.write("expired", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("identifier", new setPopDirection.write("identifier", "TEXT", false, 0, null, 1));
        _columnsAccount.put("lastInvitationRefresh", new setPopDirection.write("lastInvitationRefresh", "TEXT", false, 0, null, 1));
        _columnsAccount.put("maxRefreshDelay", new setPopDirection.write("maxRefreshDelay", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("metaData", new setPopDirection.write("metaData", "TEXT", false, 0, null, 1));
        _columnsAccount.put("token", new setPopDirection.write("token", "TEXT", false, 0, null, 1));
        final HashSet<setPopDirection.RemoteActionCompatParcelizer> _foreignKeysAccount = new HashSet<setPopDirection.RemoteActionCompatParcelizer>(0);
        final HashSet<setPopDirection.AudioAttributesCompatParcelizer> _indicesAccount = new HashSet<setPopDirection.AudioAttributesCompatParcelizer>(0);
        final setPopDirection _infoAccount = new setPopDirection("accounts", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final Map<String, setPopDirection.write> _existingColumnsAccount = setPopDirection.read(_db, "accounts");
        final Set<setPopDirection.RemoteActionCompatParcelizer> _existingForeignKeysAccount = setPopDirection.AudioAttributesCompatParcelizer(_db, "accounts");
        final Set<setPopDirection.AudioAttributesCompatParcelizer> _existingIndicesAccount = setPopDirection.RemoteActionCompatParcelizer(_db, "accounts");
        final setPopDirection _existingAccount = new setPopDirection("accounts", _existingColumnsAccount, _existingForeignKeysAccount, _existingIndicesAccount);
        if (! _infoAccount.equals(_existingAccount)) {
          return new setMenuVisibility.RemoteActionCompatParcelizer(false, "accounts(com.prirero.android.domain.db.dto.DBAccount).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        final HashMap<String, setPopDirection.write> _columnsResponses = new HashMap<String, setPopDirection.write>(4);
        _columnsResponses.put("endPoint", new setPopDirection.write("endPoint", "TEXT", true, 1, null, 1));
        _columnsResponses.put("appEIDPID", new setPopDirection.write("appEIDPID", "TEXT", true, 2, null, 1));
        _columnsResponses.put("paramsHash", new setPopDirection.write("paramsHash", "INTEGER", true, 0, null, 1));
        _columnsResponses.put("responseJson", new setPopDirection.write("responseJson", "TEXT", false, 0, null, 1));
        final HashSet<setPopDirection.RemoteActionCompatParcelizer> _foreignKeysResponses = new HashSet<setPopDirection.RemoteActionCompatParcelizer>(0);
        final HashSet<setPopDirection.AudioAttributesCompatParcelizer> _indicesResponses = new HashSet<setPopDirection.AudioAttributesCompatParcelizer>(1);
        _indicesResponses.add(new setPopDirection.AudioAttributesCompatParcelizer("index_responses_appEIDPID", false, Arrays.asList("appEIDPID")));
        final setPopDirection _infoResponses = new setPopDirection("responses", _columnsResponses, _foreignKeysResponses, _indicesResponses);
        final Map<String, setPopDirection.write> _existingColumnsResponses = setPopDirection.read(_db, "responses");
        final Set<setPopDirection.RemoteActionCompatParcelizer> _existingForeignKeysResponses = setPopDirection.AudioAttributesCompatParcelizer(_db, "responses");
        final Set<setPopDirection.AudioAttributesCompatParcelizer> _existingIndicesResponses = setPopDirection.RemoteActionCompatParcelizer(_db, "responses");
        final setPopDirection _existingResponses = new setPopDirection("responses", _existingColumnsResponses, _existingForeignKeysResponses, _existingIndicesResponses);
        if (! _infoResponses.equals(_existingResponses)) {
          return new setMenuVisibility.RemoteActionCompatParcelizer(false, "responses(com.prirero.android.domain.db.dto.DBCachedResponse).\n"
                  + " Expected:\n" + _infoResponses + "\n"
                  + " Found:\n" + _existingResponses);
        }
        final HashMap<String, setPopDirection.write> _columnsEvents = new HashMap<String, setPopDirection.write>(27);
        _columnsEvents.put("", new setPopDirection.write("", "TEXT", true, 0, null, 1));
        _columnsEvents.put("pid", new setPopDirection.write("pid", "TEXT", true, 0, null, 1));
        _columnsEvents.put("appEIDPID", new setPopDirection.write("appEIDPID", "TEXT", true, 1, null, 1));
        _columnsEvents.put("actCode", new setPopDirection.write("actCode", "TEXT", true, 0, null, 1));
        _columnsEvents.put("authKey", new setPopDirection.write("authKey", "TEXT", true, 0, null, 1));
        _columnsEvents.put("imgUrl", new setPopDirection.write("imgUrl", "TEXT", true, 0, null, 1));
        _columnsEvents.put("isActivating", new setPopDirection.write("isActivating", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("isInvitation", new setPopDirection.write("isInvitation", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("isTestEvent", new setPopDirection.write("isTestEvent", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("languages", new setPopDirection.write("languages", "TEXT", true, 0, null, 1));
        _columnsEvents.put("mixPanelPID", new setPopDirection.write("mixPanelPID", "TEXT", true, 0, null, 1));
        _columnsEvents.put("activationUUID", new setPopDirection.write("activationUUID", "TEXT", true, 0, null, 1));
        _columnsEvents.put("privateKey", new setPopDirection.write("privateKey", "TEXT", true, 0, null, 1));
        _columnsEvents.put("manifest", new setPopDirection.write("manifest", "TEXT", true, 0, null, 1));
        _columnsEvents.put("nodeUrl", new setPopDirection.write("nodeUrl", "TEXT", true, 0, null, 1));
        _columnsEvents.put("parentEvent", new setPopDirection.write("parentEvent", "TEXT", true, 0, null, 1));
        _columnsEvents.put("categoryId", new setPopDirection.write("categoryId", "TEXT", true, 0, null, 1));
        _columnsEvents.put("eventDescription", new setPopDirection.write("eventDescription", "TEXT", true, 0, null, 1));
        _columnsEvents.put("eventSettings", new setPopDirection.write("eventSettings", "TEXT", true, 0, null, 1));
        _columnsEvents.put("eventConfig", new setPopDirection.write("eventConfig", "TEXT", true, 0, null, 1));
        _columnsEvents.put(decodeString(true, 120 - TextUtils.lastIndexOf("", '0', 0, 0), 4 - Drawable.resolveOpacity(0, 0),
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2, new char[]{}).intern(),
                new setPopDirection.write(decodeString(true, (ViewConfiguration.getEdgeSlop() >> 16) + 121,
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 4, TextUtils.indexOf("", "") + 2,
                new char[]{}).intern(), "TEXT", true, 0, null, 1));
        _columnsEvents.put("user", new setPopDirection.write("user", "TEXT", true, 0, null, 1));
        _columnsEvents.put("timeZoneName", new setPopDirection.write("timeZoneName", "TEXT", true, 0, null, 1));
        _columnsEvents.put("stage", new setPopDirection.write("stage", "TEXT", true, 0, null, 1));
        _columnsEvents.put("activeEvent", new setPopDirection.write("activeEvent", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("isActivationStoryboardChecked", new setPopDirection.write("isActivationStoryboardChecked", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("", new setPopDirection.write("", "TEXT", true, 0, null, 1));
        final HashSet<setPopDirection.RemoteActionCompatParcelizer> _foreignKeysEvents = new HashSet<setPopDirection.RemoteActionCompatParcelizer>(0);
        final HashSet<setPopDirection.AudioAttributesCompatParcelizer> _indicesEvents = new HashSet<setPopDirection.AudioAttributesCompatParcelizer>(0);
        final setPopDirection _infoEvents = new setPopDirection("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final Map<String, setPopDirection.write> _existingColumnsEvents = setPopDirection.read(_db, "events");
        final Set<setPopDirection.RemoteActionCompatParcelizer> _existingForeignKeysEvents = setPopDirection.AudioAttributesCompatParcelizer(_db, "events");
        final Set<setPopDirection.AudioAttributesCompatParcelizer> _existingIndicesEvents = setPopDirection.RemoteActionCompatParcelizer(_db, "events");
        final setPopDirection _existingEvents = new setPopDirection("events", _existingColumnsEvents, _existingForeignKeysEvents, _existingIndicesEvents);
        if (! _infoEvents.equals(_existingEvents)) {
          return new setMenuVisibility.RemoteActionCompatParcelizer(false, "events(com.prirero.android.domain.data.model.PrireRoEvent).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        final HashMap<String, setPopDirection.write> _columnsEventLocks = new HashMap<String, setPopDirection.write>(5);
        _columnsEventLocks.put("", new setPopDirection.write("", "INTEGER", true, 1, null, 1));
        _columnsEventLocks.put("appEIDPID", new setPopDirection.write("appEIDPID", "TEXT", true, 0, null, 1));
        _columnsEventLocks.put("areBiometricsEnabled", new setPopDirection.write("areBiometricsEnabled", "INTEGER", true, 0, null, 1));
        _columnsEventLocks.put("attempts", new setPopDirection.write("attempts", "INTEGER", true, 0, null, 1));
        _columnsEventLocks.put("code", new setPopDirection.write("code", "TEXT", false, 0, null, 1));
        final HashSet<setPopDirection.RemoteActionCompatParcelizer> _foreignKeysEventLocks = new HashSet<setPopDirection.RemoteActionCompatParcelizer>(1);
        _foreignKeysEventLocks.add(new setPopDirection.RemoteActionCompatParcelizer("events", "CASCADE", "NO ACTION",Arrays.asList("appEIDPID"), Arrays.asList("appEIDPID")));
        final HashSet<setPopDirection.AudioAttributesCompatParcelizer> _indicesEventLocks = new HashSet<setPopDirection.AudioAttributesCompatParcelizer>(1);
        _indicesEventLocks.add(new setPopDirection.AudioAttributesCompatParcelizer("index_event_locks_appEIDPID", false, Arrays.asList("appEIDPID")));
        final setPopDirection _infoEventLocks = new setPopDirection("event_locks", _columnsEventLocks, _foreignKeysEventLocks, _indicesEventLocks);
        final Map<String, setPopDirection.write> _existingColumnsEventLocks = setPopDirection.read(_db, "event_locks");
        final Set<setPopDirection.RemoteActionCompatParcelizer> _existingForeignKeysEventLocks = setPopDirection.AudioAttributesCompatParcelizer(_db, "event_locks");
        final Set<setPopDirection.AudioAttributesCompatParcelizer> _existingIndicesEventLocks = setPopDirection.RemoteActionCompatParcelizer(_db, "event_locks");
        final setPopDirection _existingEventLocks = new setPopDirection("event_locks", _existingColumnsEventLocks, _existingForeignKeysEventLocks, _existingIndicesEventLocks);
        if (! _infoEventLocks.equals(_existingEventLocks)) {
          return new setMenuVisibility.RemoteActionCompatParcelizer(false, "event_locks(com.prirero.android.domain.db.dto.DBEventLock).\n"
                  + " Expected:\n" + _infoEventLocks + "\n"
                  + " Found:\n" + _existingEventLocks);
        }
        return new setMenuVisibility.RemoteActionCompatParcelizer(true, null);
      }
    }, "", "");
    final Context _context = configuration.AudioAttributesCompatParcelizer;
    final setSharedElementNames.IconCompatParcelizer.RemoteActionCompatParcelizer _configBuilder = new setSharedElementNames.IconCompatParcelizer.RemoteActionCompatParcelizer(_context);
    _configBuilder.AudioAttributesCompatParcelizer = configuration.MediaBrowserCompat$SearchResultReceiver;
    _configBuilder.write = _openHelperDelegate;
    final setSharedElementNames.IconCompatParcelizer _sqliteConfig = _configBuilder.IconCompatParcelizer();
    final setSharedElementNames _helper = configuration.MediaMetadataCompat.RemoteActionCompatParcelizer(_sqliteConfig);
    return _helper;
  }

  @Override
  public final setEnterSharedElementCallback RemoteActionCompatParcelizer() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new setEnterSharedElementCallback(this, _shadowTablesMap, _viewTables, new String[]{"accounts","responses","events","event_locks"});
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> AudioAttributesImplBaseParcelizer() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppDao.class, AppDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public final AppDao appDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }

  // Decodes an obfuscated string: shifts each character, rotates the array and optionally reverses it
  private static String decodeString(boolean reverse, int shift, int length, int rotation, char[] encoded) {
    char[] _chars = new char[length];
    for (int _i = 0; _i < length; _i++) {
      _chars[_i] = (char) (encoded[_i] + shift);
      _chars[_i] -= charShift;
    }
    if (rotation > 0) {
      char[] _copy = new char[length];
      System.arraycopy(_chars, 0, _copy, 0, length);
      System.arraycopy(_copy, 0, _chars, length - rotation, rotation);
      System.arraycopy(_copy, rotation, _chars, 0, length - rotation);
    }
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
